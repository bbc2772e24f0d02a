package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad cookie's stored state in one preferences file: cookie name and value, cookies, expiry,
 * request type, pre id and the opt-out flag. prepare (or init) opens the file; a null value
 * removes its key.
 */
public final class CookieStore {
    public final String name;

    /** Null until prepare or init has run. */
    public SharedPreferences preferences;

    public CookieStore(String name) {
        this.name = name;
    }

    public synchronized void prepare(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public void init(Context context) {
        prepare(context);
    }

    public String getString(Context context, String key, String defaultValue) {
        prepare(context);
        return preferences.getString(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        prepare(context);
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /** Stores the cookie expiry (epoch ms) under "EXPIRE"; null removes it. */
    public void putExpire(Context context, Long expire) {
        prepare(context);
        if (expire == null) {
            preferences.edit().remove("EXPIRE").apply();
        } else {
            preferences.edit().putLong("EXPIRE", expire).apply();
        }
    }

    /** Stores the type of the last successful request under "TYPE". */
    public void putType(Context context, int type) {
        prepare(context);
        preferences.edit().putInt("TYPE", type).apply();
    }

    /** Stores whether ad tracking is limited under "OPTOUT". */
    public void putLimitAdTracking(Context context, boolean limitAdTracking) {
        prepare(context);
        preferences.edit().putBoolean("OPTOUT", limitAdTracking).apply();
    }
}
