/*
 * Links each reason constant to a fixed lowercase string code, which fromValue uses for reverse
 * lookup.
 */
package jp.co.weltalin.android.partnerofficial.entity.enums;

public enum ReasonMask {
    NONE("none"),
    FREE("free"),
    NO_VERIFY_AGE("no_age_veri");

    private String mValue;

    ReasonMask(String value) {
        mValue = value;
    }

    public final String getValue() {
        return mValue;
    }

    /**
     * Linear scan of all constants. "no_age_veri" gives NO_VERIFY_AGE, while an unmatched or null
     * value returns null.
     */
    public static ReasonMask fromValue(String value) {
        ReasonMask[] masks = ReasonMask.values();
        for (ReasonMask mask : masks) {
            if (mask.getValue().equals(value)) {
                return mask;
            }
        }
        return null;
    }
}
