package jp.co.weltalin.android.partnerofficial.entity.enums;

import t5.b_2;

public enum NiceStatus {
    /**
     * Each annotation string equals the constructor value; keep the two identical when adding a
     * status.
     */
    @b_2("0")
    NONE("0"),

    @b_2("1")
    NICE("1"),

    @b_2("2")
    APPEAL("2"),

    @b_2("3")
    NICE_TO_ME("3"),

    @b_2("4")
    APPEAL_TO_ME("4"),

    @b_2("5")
    MATCHING("5"),

    @b_2("6")
    JUDGE_NICE("6"),

    @b_2("7")
    JUDGE_APPEAL("7");

    private String mValue;

    NiceStatus(String value) {
        mValue = value;
    }

    public final String getValue() {
        return mValue;
    }

    /**
     * Scans all eight constants and returns null, not NONE, for an unknown or null value; NONE
     * needs "0".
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
