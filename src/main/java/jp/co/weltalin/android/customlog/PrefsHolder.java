package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's "yssens_preferences" file, where the DUID is kept.
 */
public final class PrefsHolder {
    public final SharedPreferences prefs;

    public PrefsHolder(Context context) {
        prefs = context == null ? null : context.getSharedPreferences("yssens_preferences", 0);
    }
}
