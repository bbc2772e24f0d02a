/*
 * Holds the five entry names for one account and removes those entries from the file that the
 * chosen constructor opened. The clear methods act only on that file. A caller must therefore
 * build the form that matches where the account's data currently lives, or the entries are left in
 * place.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import text.KeyUtil;

/**
 * Entries of one account. The two-argument form opens the per-account file used before migration
 * version 6; the three-argument form the file shared by all accounts, whose entry names end in
 * "_" + account id.
 */
public final class AccountPrefs extends PreferenceStore {

    public final String expirationKey;
    public final String accessTokenKey;
    public final String refreshTokenKey;
    public final String idTokenKey;
    public final String userInfoKey;

    public AccountPrefs(Context context, String accountId) {
        // The file name is the prefix followed by the lower-cased account id, so ids that differ
        // only in case map to the same file.
        super(context, "YConnectSecret4" + accountId.toLowerCase(), Context.MODE_PRIVATE);
        expirationKey = "bd6ef9abb44b3e967a4d47b390af5c1cd34d8956a660b041e3773db78a9e75d6";
        accessTokenKey = "60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771";
        refreshTokenKey = "9d9c7d6ba30f8ae9f26458989101416db853a153f50ada3eaaf9d1f9d0033438";
        idTokenKey = "e0d605a497e07b3764625c40f646826c4aaf9e293af304c235ca2a56033523fa";
        userInfoKey = "f71e428122f8e223d6c090f561c50a34c5c592b76eed12e27443664afc54ba1b";
    }

    /**
     * The mode is passed straight to getSharedPreferences, whereas the two-argument form always
     * uses MODE_PRIVATE.
     */
    public AccountPrefs(Context context, String accountId, int mode) {
        super(context, "d9e396d683af4a394e2a36d34b930c071eb653395296d6b204e893b76941728", mode);
        String tail = "_" + accountId;
        // For account id "abc", each base name gets "_abc" appended, so the entries of different
        // accounts can sit side by side in one file.
        expirationKey = KeyUtil.buildKey("bd6ef9abb44b3e967a4d47b390af5c1cd34d8956a660b041e3773db78a9e75d6", tail);
        accessTokenKey = KeyUtil.buildKey("60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771", tail);
        refreshTokenKey = KeyUtil.buildKey("9d9c7d6ba30f8ae9f26458989101416db853a153f50ada3eaaf9d1f9d0033438", tail);
        idTokenKey = KeyUtil.buildKey("e0d605a497e07b3764625c40f646826c4aaf9e293af304c235ca2a56033523fa", tail);
        userInfoKey = KeyUtil.buildKey("f71e428122f8e223d6c090f561c50a34c5c592b76eed12e27443664afc54ba1b", tail);
    }

    /** Removes every entry of this account (tokens, expiration, ID token, user info). */
    public void clearAll() {
        // A single editor removes all five entries in one apply, so they are written as one batch;
        // names with no stored entry are simply skipped.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(expirationKey);
        editor.remove(accessTokenKey);
        editor.remove(refreshTokenKey);
        editor.remove(idTokenKey);
        editor.remove(userInfoKey);
        editor.apply();
    }

    /**
     * Removes only the ID token and leaves the tokens, expiration and user info in place.
     */
    public void clearIdToken() {
        remove(idTokenKey);
    }
}
