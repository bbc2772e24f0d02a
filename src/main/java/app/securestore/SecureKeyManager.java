/*
 * Supplies a 256-bit AES key that is stored through ToastUtils, wrapped by an RSA pair in the
 * Android key store under a fixed alias. getSecretKey reads that pair and, if it is complete,
 * loads the key through an RsaCipher built from it, generating and saving a key when none loads.
 * When there is no alias or the entry is incomplete, it calls createAndStoreKey. When the key
 * store lookup fails, it uses a key saved through the pass-through cipher instead.
 * createAndStoreKey resets stored preference state, returns a new key at once, and saves it with a
 * newly created pair on a background thread.
 */
package app.securestore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.crypto.ByteCipher;
import app.crypto.PassThroughCipher;
import app.crypto.RsaCipher;

import kotlin.Unit;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function0;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import keypairs.KeyStoreResult;
import keypairs.KeyStoreWrapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import adid.ToastUtils;

import util.callback.CallbackThread;

public final class SecureKeyManager {
    public final KeyStoreWrapper keyStoreWrapper;
    public final KeyStoreHelper keyStoreHelper;
    /**
     * loadSecretKey and saveSecretKey are called statically on ToastUtils, so this instance and
     * the one in keyStoreHelper are used only in getClass calls; the paths differ in the cipher
     * they pass.
     */
    public final ToastUtils keyStorage;

    public SecureKeyManager() {
        KeyStoreWrapper keyStoreWrapper = new KeyStoreWrapper();
        KeyStoreHelper keyStoreHelper = new KeyStoreHelper();
        ToastUtils keyStorage = new ToastUtils();
        this.keyStoreWrapper = keyStoreWrapper;
        this.keyStoreHelper = keyStoreHelper;
        this.keyStorage = keyStorage;
    }

    public final SecretKey getSecretKey(Context context) throws KeyStoreException, NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(context, "context");
        KeyStoreWrapper keyStoreWrapper = this.keyStoreWrapper;
        keyStoreWrapper.getClass();
        KeyStore keyStore = keyStoreWrapper.keyStore;
        // containsAlias can throw KeyStoreException, which is passed to the caller rather than
        // caught like the lookups below.
        boolean containsAlias = keyStore.containsAlias("YahooJAPANSecuredPreferences");
        KeyStoreHelper keyStoreHelper = this.keyStoreHelper;
        if (!containsAlias) {
            return createAndStoreKey(context);
        }
        KeyStoreResult result;
        try {
            Certificate certificate = keyStore.getCertificate("YahooJAPANSecuredPreferences");
            // A missing certificate or public key counts as Empty, as does a missing private key,
            // so a pair missing either half is deleted and replaced.
            PublicKey certPublicKey = certificate != null ? certificate.getPublicKey() : null;
            if (certPublicKey == null) {
                result = new KeyStoreResult.KeyResultEmpty<>();
            } else {
                Key key = keyStore.getKey("YahooJAPANSecuredPreferences", null);
                PrivateKey privateKey = key instanceof PrivateKey ? (PrivateKey) key : null;

                if (privateKey == null) {
                    result = new KeyStoreResult.KeyResultEmpty<>();
                } else {
                    KeyPair keyPair = new KeyPair(certPublicKey, privateKey);
                    result = new KeyStoreResult.KeyResultSuccess<>(keyPair);
                }
            }
        } catch (Exception e) {
            // UnrecoverableEntryException counts as Empty, so the entry is replaced; any other
            // failure counts as Error and leaves the entry in place.
            if (e instanceof UnrecoverableEntryException) {
                result = new KeyStoreResult.KeyResultEmpty<>();
            } else {
                result = new KeyStoreResult.KeyResultError<>();
            }
        }
        if (!(result instanceof KeyStoreResult.KeyResultSuccess)) {
            if (result instanceof KeyStoreResult.KeyResultEmpty) {
                // The stored entry is incomplete: drop it and start over with a new key
                keyStore.deleteEntry("YahooJAPANSecuredPreferences");
                return createAndStoreKey(context);
            } else if (result instanceof KeyStoreResult.KeyResultError) {
                // The key store failed: fall back to the unwrapped key storage
                keyStoreHelper.getClass();
                // Instead of an RsaCipher, the stored key goes through PassThroughCipher.identity;
                // a missing key is generated and saved the same way as on the success path.
                ByteCipher byteCipher = PassThroughCipher.identity;
                keyStoreHelper.keyStorage.getClass();
                SecretKey storedKey = ToastUtils.loadSecretKey(context, byteCipher);
                if (storedKey == null) {
                    SecureRandom secureRandom = new SecureRandom();
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                    keyGenerator.init(256, secureRandom);
                    storedKey = keyGenerator.generateKey();
                    Intrinsics.checkNotNullExpressionValue(storedKey, "keyGenerator.generateKey()");
                    ToastUtils.saveSecretKey(context, byteCipher, storedKey);
                }
                return storedKey;
            } else {
                // Not reachable: result is only ever one of the three types assigned above.
                throw new NoWhenBranchMatchedException();
            }
        }

        Object obj = ((KeyStoreResult.KeyResultSuccess) result).data;
        KeyPair storedKeyPair = (KeyPair) obj;
        PublicKey publicKey = storedKeyPair.getPublic();
        Intrinsics.checkNotNullExpressionValue(publicKey, "result.data.public");
        PrivateKey storedPrivateKey = storedKeyPair.getPrivate();
        Intrinsics.checkNotNullExpressionValue(storedPrivateKey, "result.data.private");
        RsaCipher rsaCipher = new RsaCipher(publicKey, storedPrivateKey);
        ToastUtils keyStorage = this.keyStorage;
        keyStorage.getClass();
        // If loadSecretKey returns null, a new 256-bit AES key is made and saved with the same
        // RsaCipher before it is returned.
        SecretKey secretKey = ToastUtils.loadSecretKey(context, rsaCipher);
        if (secretKey == null) {
            SecureRandom secureRandom = new SecureRandom();
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256, secureRandom);
            secretKey = keyGenerator.generateKey();
            Intrinsics.checkNotNullExpressionValue(secretKey, "keyGenerator.generateKey()");
            ToastUtils.saveSecretKey(context, rsaCipher, secretKey);
        }
        return secretKey;
    }

    public final SecretKey createAndStoreKey(Context context) throws NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(context, "context");
        // Empties this preferences file before the new key exists, so nothing written there under
        // an older key remains.
        context.getSharedPreferences("92f758baf7763fc017f305c763b590483a3d9dea19fd5702e668911d903447d4", 0).edit().clear().apply();
        SharedPreferences sharedPreferences = context.getSharedPreferences("SecuredPreferencesStateStore", 0);
        Map<String, ?> all = sharedPreferences.getAll();
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // Each key already in the state store is rewritten as true; for example, {a=false, b=true}
        // becomes {a=true, b=true}, and no new keys are added.
        for (String key : all.keySet()) {
            editor.putBoolean(key, true);
        }
        Unit unit = Unit.INSTANCE;
        editor.apply();
        SecureRandom secureRandom = new SecureRandom();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256, secureRandom);
        // The key is generated on the calling thread and returned before it is saved, so the
        // caller can use it at once even if saving later fails.
        final SecretKey secretKey = keyGenerator.generateKey();
        Intrinsics.checkNotNullExpressionValue(secretKey, "keyGenerator.generateKey()");
        // Creates the key pair and stores the new key with it in the background
        final class StoreKeyTask extends Lambda implements Function0 {
            StoreKeyTask() {
                super(0);
            }

            @Override
            public final Object invoke() {
                SecureKeyManager secureKeyManager = SecureKeyManager.this;
                try {
                    // Runs on the background thread, so pair creation and saving happen after
                    // createAndStoreKey has already returned the key.
                    KeyPair keyPair = secureKeyManager.keyStoreWrapper.createKeyPair(context);
                    PublicKey publicKey = keyPair.getPublic();
                    Intrinsics.checkNotNullExpressionValue(publicKey, "public");
                    PrivateKey privateKey = keyPair.getPrivate();
                    Intrinsics.checkNotNullExpressionValue(privateKey, "private");
                    RsaCipher rsaCipher = new RsaCipher(publicKey, privateKey);
                    ToastUtils keyStorage = secureKeyManager.keyStorage;
                    keyStorage.getClass();
                    ToastUtils.saveSecretKey(context, rsaCipher, secretKey);
                } catch (Exception e) {
                    // Unstored, the key lasts for this run only; the next run makes a new one.
                    Log.w("SecureKeyManager", "storing the key failed", e);
                }
                return Unit.INSTANCE;
            }
        }
        StoreKeyTask task = new StoreKeyTask();
        // The thread is started but not joined, so the method returns without waiting for the pair
        // or the save.
        new CallbackThread(task).start();
        return secretKey;
    }
}
