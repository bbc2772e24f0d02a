/*
 * Builds the encrypted preferences store and moves prefixed entries out of the plain
 * MessagePreference file into it. getSecuredPreferences returns null while
 * SecurePrefsConfig.ENCRYPTION_ENABLED is false, and migrateMessagePreferences then leaves every
 * entry in place. A flag in a separate state file can request a one-time wipe of the encrypted
 * store, which is applied the next time getSecuredPreferences runs.
 */
package app.classification;

import android.content.SharedPreferences;

import java.util.Set;

import androidx.activity.PartnerUtils;
import app.crypto.ByteCipher;
import app.obfuscation.KeyObfuscator;
import app.prefs.encrypted.EncryptedPreferences;
import app.speech2.VoiceActivityEventUtil;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import security.SecurePrefsConfig;

public final class PrefsMigration {

    private static final String MESSAGE_PREFS = "MessagePreference";
    private static final String PREF_PREFIX = "s_d_m_";

    /**
     * migrateMessagePreferences only moves keys that start with PREF_PREFIX, so keys meant for
     * migration must carry that prefix.
     */
    public static String key(String a, String b) {
        return VoiceActivityEventUtil.concatThree(PREF_PREFIX, a, b);
    }

    /**
     * @return the secured {@link SharedPreferences}
     */
    public static EncryptedPreferences getSecuredPreferences() {
        PartnerApplication context = PartnerApplication.instance;
        KeyObfuscator keyTransformer = new KeyObfuscator();
        EncryptedPreferences sharedPreferences = null;
        if (SecurePrefsConfig.ENCRYPTION_ENABLED) {
            ByteCipher byteCipher = SecurePrefsConfig.encrypter;
            SharedPreferences statePref = context.getSharedPreferences("SecuredPreferencesStateStore", 0);

            boolean b;

            // An absent flag is written as false, so the first call never triggers the wipe below.
            if (!statePref.contains(keyTransformer.obfuscate("5309F828D43DB5DED8B874AE85EAC0C02801FDFE"))) {
                statePref.edit().putBoolean(keyTransformer.obfuscate("5309F828D43DB5DED8B874AE85EAC0C02801FDFE"), false).apply();
                b = false;
            }
            else {
                b = statePref.getBoolean(keyTransformer.obfuscate("5309F828D43DB5DED8B874AE85EAC0C02801FDFE"), false);
            }

            sharedPreferences = new EncryptedPreferences(context, keyTransformer, byteCipher);

            // A set state flag clears the secured preferences once and is reset.
            if (b) {
                sharedPreferences.edit().clear().apply();
                statePref.edit().putBoolean(keyTransformer.obfuscate("5309F828D43DB5DED8B874AE85EAC0C02801FDFE"), false).apply();
            }
        }
        return sharedPreferences;
    }

    /**
     * Migrates unencrypted - obfuscated data to secure preferences.
     */
    public static void migrateMessagePreferences() {
        PartnerApplication context = PartnerApplication.instance;
        SharedPreferences messagePreferences = context.getSharedPreferences(MESSAGE_PREFS, 0);
        Set<String> keys = messagePreferences.getAll().keySet();
        if (keys == null || keys.isEmpty()) return;

        SharedPreferences.Editor messageEditor = messagePreferences.edit();
        // The secured store is built only after the empty check, so an empty MessagePreference
        // file neither creates it nor applies a pending wipe.
        EncryptedPreferences securedPreferences = getSecuredPreferences();
        // With encryption disabled there is no secured store, so keys stay in MessagePreference.
        if (securedPreferences == null) return;
        SharedPreferences.Editor securePreferences = securedPreferences.edit();
        for (String key : keys) {
            if (!key.startsWith(PREF_PREFIX))
                continue;

            // Each prefixed key must hold a String, because SharedPreferences.getString throws
            // ClassCastException for other types.
            String value = messagePreferences.getString(key, "");
            // Stored values keep every character bitwise inverted.
            if (value != null) {
                int length = value.length();
                char[] chars = new char[length];
                value.getChars(0, value.length(), chars, 0);
                char[] decoded = new char[length];
                for (int i = 0; i < length; i++) {
                    // Inverting twice restores the value: a stored char 0xFFBE becomes ~0xFFBE =
                    // 0x0041, which is 'A'.
                    decoded[i] = (char) ~chars[i];
                }
                value = String.valueOf(decoded);
            }
            // A key leaves MessagePreference only when PartnerUtils.isNullOrEmpty returns false for its decoded value;
            // otherwise it stays where it is.
            if (!PartnerUtils.isNullOrEmpty(value)) {
                securePreferences.putString(key, value);
                messageEditor.remove(key);
            }
        }
        // Both editors are applied once, after the loop, so the removals and the copies are
        // written together. apply updates memory at once and writes to disk asynchronously.
        messageEditor.apply();
        securePreferences.apply();
    }
}
