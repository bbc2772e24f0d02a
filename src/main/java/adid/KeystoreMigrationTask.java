/*
 * Migrates the stored secret key to keystore-backed encryption. The raw key is read from
 * AccountStorage and encrypted with the provider from CryptoManager. The result is Base64-encoded
 * and written to the global preferences together with a keystore_migrated flag. If encryption
 * throws, the stored key entry is removed and the flag is not set.
 */
package adid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;

import account.storage.AccountStorage;
import app.crypto2.CipherHelper;
import app.crypto3.CryptoManager;
import app.crypto3.CryptoProvider;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;
import logging.ErrorLogger;

public final class KeystoreMigrationTask implements Runnable {

    @NonNull
    public final Context context;

    public KeystoreMigrationTask(@NonNull Context context) {
        this.context = context;
    }

    // Re-encrypts the stored secret key with the keystore provider and marks the migration as done.
    @Override // java.lang.Runnable
    public final void run() {
        SystemClock.elapsedRealtime();
        Context context = this.context;
        CryptoManager.getInitializedProvider(context);
        SystemClock.elapsedRealtime();
        int ignored = YJLoginManager.c;
        AccountStorage accountStorage = AccountStorage.getInstance();
        accountStorage.getClass();
        // The provider must be initialized before encrypt is called; getInitializedProvider
        // returns one ready for use.
        CryptoProvider initializedProvider = CryptoManager.getInitializedProvider(context);
        byte[] secretKey = accountStorage.getSecretKey(context);
        String strEncodeToString;
        try {
            Charset charset = CipherHelper.UTF8;
            // Flag 0 is Base64.DEFAULT, so the stored string may contain line breaks.
            strEncodeToString = Base64.encodeToString(initializedProvider.encrypt(secretKey), 0);
        } catch (YConnectSecureException e) {
            String clientId = YJLoginManager.getInstance().b();
            // The error is logged only when a non-empty client id is available. The key entry is
            // removed in either case.
            if (!TextUtils.isEmpty(clientId)) {
                new ErrorLogger(context, clientId).log("encryptLocaleKey_error", e.getMessage());
            }
            accountStorage.getGlobalPrefs(context).remove("6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede");
            // Returning here skips writing keystore_migrated, so the flag stays unset after a
            // failed encryption.
            return;
        }
        // The encrypted key and the migration flag are written in one editor. apply commits them
        // together and persists them asynchronously.
        SharedPreferences.Editor editorEdit = accountStorage.getGlobalPrefs(context).preferences.edit();
        editorEdit.putString("6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede", strEncodeToString);
        editorEdit.putBoolean("keystore_migrated", true);
        editorEdit.apply();
    }
}
