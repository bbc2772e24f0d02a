/*
 * HideListData entry holding a count. setCount changes it later, with no range check.
 */
package jp.co.weltalin.android.partnerofficial.entity.view;

public class HideHeaderData implements HideListData {
    private static final String TAG = "HideHeaderData";

    private int mCount;

    public HideHeaderData(int count) {
        mCount = count;
    }

    public final int getCount() {
        return mCount;
    }

    public final void setCount(int count) { mCount = count; }
}
