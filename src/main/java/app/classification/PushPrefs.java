/*
 * Opens the private push preferences file once, when the class loads, so
 * PartnerApplication.instance must already be set by then.
 */
package app.classification;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

public final class PushPrefs {
    public static final SharedPreferences prefs = PartnerApplication.instance.getSharedPreferences("YPartnerOfficial_Push", Context.MODE_PRIVATE);
}
