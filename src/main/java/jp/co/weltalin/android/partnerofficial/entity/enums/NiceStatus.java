/*
 * Maps like-event states to string codes "0" to "7". Each @SerializedName matches the constant's
 * stored code, so Gson and fromValue turn the same code into the same constant.
 */
package jp.co.weltalin.android.partnerofficial.entity.enums;

import com.google.gson.annotations.SerializedName;

public enum NiceStatus {
    @SerializedName("0")
    NONE("0"),

    @SerializedName("1")
    NICE("1"),

    @SerializedName("2")
    APPEAL("2"),

    @SerializedName("3")
    NICE_TO_ME("3"),

    @SerializedName("4")
    APPEAL_TO_ME("4"),

    @SerializedName("5")
    MATCHING("5"),

    @SerializedName("6")
    JUDGE_NICE("6"),

    @SerializedName("7")
    JUDGE_APPEAL("7");

    private String mValue;

    NiceStatus(String value) {
        mValue = value;
    }

    public final String getValue() {
        return mValue;
    }

    /**
     * Scans values() in declaration order and returns the constant whose code equals value, for
     * example "5" gives MATCHING. Any other string, or null, gives null.
     */
    public static NiceStatus fromValue(String value) {
        NiceStatus[] actions = NiceStatus.values();
        for (NiceStatus v : actions) {
            if (v.getValue().equals(value)) {
                return v;
            }
        }
        return null;
    }

}
