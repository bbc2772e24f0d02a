/*
 * PidListData entry holding one date string, set at construction. It has no setter and stores the
 * date as given, without parsing it.
 */
package jp.co.weltalin.android.partnerofficial.entity.view;

import jp.co.weltalin.android.partnerofficial.entity.PidListData;

public class DateSectionData implements PidListData {
    private static final String TAG = "DateSectionData";

    private String mDate;

    public DateSectionData(String date) {
        mDate = date;
    }

    public final String getDate() {
        return mDate;
    }
}
