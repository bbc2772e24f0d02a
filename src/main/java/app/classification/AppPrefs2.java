package app.classification;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

/**
 * The app's main preferences: tutorial and guide flags, display settings and the signed-in
 * user's stored values.
 */
public final class AppPrefs2 {
    private static final String NAME = "YPartnerOfficial";

    /** Default of "DISPLAY_WITHDRAW" ("0", the false flag ClassificationFormatter reads): withdrawn users are hidden. */
    public static final String defaultValue = "0";

    /** Opened on class load when the application is already created, else on first use. */
    public static SharedPreferences preferences = open(Context.MODE_PRIVATE);

    private static SharedPreferences open(int mode) {
        PartnerApplication app = PartnerApplication.instance;
        return app == null ? null : app.getSharedPreferences(NAME, mode);
    }

    public static void ensureInitialized() {
        if (preferences == null) {
            preferences = open(Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences getPreferences() {
        ensureInitialized();
        return preferences;
    }

    public static SharedPreferences preferences() {
        return getPreferences();
    }

    public static SharedPreferences getPrefs() {
        return getPreferences();
    }

    public static SharedPreferences get() {
        return getPreferences();
    }

    /** Reopens the file so values written by another process are read again. */
    @SuppressWarnings("deprecation")
    public static void refresh() {
        preferences = open(Context.MODE_MULTI_PROCESS);
    }

    /** Writes pending changes to disk now. */
    public static void flush() {
        getPreferences().edit().commit();
    }

    /**
     * Marks that the user has logged in to the app, which issues the login cookies: the cookie
     * update that the splash screen starts for logged-out users is then not needed any more.
     */
    public static void markLoginCompleted() {
        preferences().edit().putBoolean("IS_FINISH_UPDATE_COOKIE_OS_10", true).apply();
    }

    /** Whether the best match tutorial has been gone through (set on its last page). */
    public static boolean isTutorialShown() {
        return getPreferences().getBoolean("is_show_bestmatch_tutorial", false);
    }
}
