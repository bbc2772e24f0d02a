/*
 * Gson fills key and json_name from JSON through their @SerializedName names. mChangeValue has no
 * annotation and is set at run time through setChangeValue.
 */
package jp.co.weltalin.android.partnerofficial.entity.view;

import com.google.gson.annotations.SerializedName;

public class BasicProfileData {
    @SerializedName("key")
    private String mKey;

    @SerializedName("json_name")
    private String mNameJson;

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
