package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import javax.crypto.BadPaddingException;

import app.crypto2.CipherHelper;
import app.crypto2.CipherHelper.EncryptedPair;

/**
 * One SharedPreferences file of the login SDK with raw, encrypted and legacy (value + IV) entries.
 */
public class PreferenceStore {

    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String name, int mode) {
        this.preferences = context.getSharedPreferences(name, mode);
    }

    public String getRawString(String key) {
        return preferences.getString(key, null);
    }

    public void putRawString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Reads a value kept as ciphertext and IV under two entries; null when absent or undecryptable.
     */
    public String getDecrypted(byte[] secretKey, String valueKey, String ivKey) {
        String value = getRawString(valueKey);
        String iv = getRawString(ivKey);
        if (secretKey == null || TextUtils.isEmpty(value) || TextUtils.isEmpty(iv)) return null;
        try {
            return CipherHelper.decrypt(secretKey, value, iv);
        } catch (BadPaddingException e) {
            return null;
        }
    }

    /**
     * Stores the value encrypted with its IV in front, as read back by CipherHelper.decryptPrefixedIv.
     */
    public void putEncrypted(byte[] secretKey, String value, String key) {
        if (secretKey == null || TextUtils.isEmpty(value)) return;
        putRawString(key, CipherHelper.encryptToBase64(value, secretKey));
    }

    /**
     * The value under the hashed entry name, or under the older plain name when the hashed one is empty.
     */
    public static String readLegacyString(PreferenceStore store, String hashedKey, String plainKey) {
        String value = store.getRawString(hashedKey);
        if (TextUtils.isEmpty(value) && plainKey != null) {
            value = store.getRawString(plainKey);
        }
        return value;
    }

    public static void copyLongValue(SharedPreferences.Editor editor, PreferenceStore store, String hashedKey, String plainKey) {
        SharedPreferences preferences = store.preferences;
        if (preferences.contains(hashedKey)) {
            editor.putLong(hashedKey, preferences.getLong(hashedKey, -1L));
        } else if (plainKey != null && preferences.contains(plainKey)) {
            editor.putLong(hashedKey, preferences.getLong(plainKey, -1L));
        }
    }

    /**
     * Copies an encrypted value and its IV; a value still kept in plain text under the old name is
     * encrypted with the secret key first.
     */
    public static void copyEncryptedValue(SharedPreferences.Editor editor, PreferenceStore store, String hashedKey,
                                          String plainKey, String ivKey, byte[] secretKey) {
        String encrypted = store.getRawString(hashedKey);
        if (!TextUtils.isEmpty(encrypted)) {
            editor.putString(hashedKey, encrypted);
            editor.putString(ivKey, store.getRawString(ivKey));
            return;
        }
        String plain = store.getRawString(plainKey);
        if (!TextUtils.isEmpty(plain) && secretKey != null) {
            EncryptedPair pair = CipherHelper.encrypt(plain, secretKey);
            editor.putString(hashedKey, pair.second);
            editor.putString(ivKey, pair.first);
        }
    }
}
