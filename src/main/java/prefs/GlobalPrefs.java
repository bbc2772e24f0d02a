package prefs;

import android.content.Context;

/**
 * The login SDK's file shared by all accounts: secret key, account map, current account, nonce.
 */
public final class GlobalPrefs extends PreferenceStore {

    public GlobalPrefs(Context context) {
        super(context, "YConnectSecret4", Context.MODE_PRIVATE);
    }

    public int getMigrationVersion() {
        return preferences.getInt("migration_version", 0);
    }
}
