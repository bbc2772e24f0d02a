/*
 * Holds the private reward preferences file and builds the keys used in it.
 */
package app.classification;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

public final class RewardPrefs {
    public static final SharedPreferences prefs = PartnerApplication.instance
            .getSharedPreferences("YPartnerOfficial_Reward", Context.MODE_PRIVATE);

    /**
     * Joins three parts with underscores: key("p", "x", "1") gives "p_x_1", and a null part
     * appears as "null".
     */
    public static String key(String a, String b, String c) {
        return a + "_" + b + "_" + c;
    }
}
