package jp.co.weltalin.android.partnerofficial.entity.view;

import t5.b_2;

public class BasicProfileData {
    @b_2("key")
    private String mKey;

    @b_2("json_name")
    private String mNameJson;

    /**
     * Unlike the other fields it has no annotation; it stays null until setChangeValue is called.
     */
    private Object mChangeValue;

    public BasicProfileData() {}

    public final String getKey() {
        return mKey;
    }

    public final String getNameJson() {
        return mNameJson;
    }

    public final Object getChangeValue() { return mChangeValue; }

    public final void setChangeValue(Object value) { mChangeValue = value; }
}
