/*
 * PidListData entry with no state, so its only information is its type.
 */
package jp.co.weltalin.android.partnerofficial.entity.view;

import jp.co.weltalin.android.partnerofficial.entity.PidListData;

public class HeaderData implements PidListData {
    private static final String TAG = "HeaderData";

    public HeaderData() {
    }
}
