package app.prefs.encrypted;

import android.content.SharedPreferences;
import android.util.Base64;

import app.crypto.ByteCipher;
import app.obfuscation.KeyObfuscator;

import kotlin.collections.CollectionsKt;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class EncryptedEditor implements SharedPreferences.Editor {
    public final KeyObfuscator keyObfuscator;
    public final ByteCipher encrypter;
    public final SharedPreferences.Editor editor;

    public EncryptedEditor(final SharedPreferences preferences, final KeyObfuscator obfuscator, final ByteCipher encrypter) {
        keyObfuscator = obfuscator;
        this.encrypter = encrypter;
        // One backing editor is opened per instance, so all puts on this object land in the same
        // batch that apply or commit finishes.
        editor = preferences.edit();
    }

    // Encrypts the UTF-8 bytes and encodes the result as Base64; null if encryption fails
    public final String encrypt2(String value) {
        Charset charset = Charset.forName("UTF-8");

        var bytes = value.getBytes(charset);

        byte[] cipher = encrypter.encrypt(bytes);
        if (cipher == null) {
            return null;
        }
        // Flag 2 is Base64.NO_WRAP, which keeps the encoded text on one line without trailing line
        // breaks.
        var result = Base64.encodeToString(cipher, 2);

        return result;
    }

    @Override
    public void apply() {
        editor.apply();
    }

    @Override
    public SharedPreferences.Editor clear() {
        editor.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return editor.commit();
    }

    @Override
    public SharedPreferences.Editor putBoolean(final String key, final boolean value) {
        String realKey = keyObfuscator.obfuscate(key);
        // Example: true is encrypted as the text "true", which the reading side compares exactly.
        String putVal = encrypt2(String.valueOf(value));
        editor.putString(realKey, putVal);

        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(final String key, final float value) {
        String realKey = keyObfuscator.obfuscate(key);
        String putVal = encrypt2(String.valueOf(value));
        editor.putString(realKey, putVal);

        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(final String key, final int value) {
        String realKey = keyObfuscator.obfuscate(key);
        String putVal = encrypt2(String.valueOf(value));
        editor.putString(realKey, putVal);

        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(final String key, final long value) {
        String realKey = keyObfuscator.obfuscate(key);
        String putVal = encrypt2(String.valueOf(value));
        editor.putString(realKey, putVal);

        return this;
    }

    @Override
    public SharedPreferences.Editor putString(final String key, final String value) {
        String realKey = keyObfuscator.obfuscate(key);

        if (value != null) {
            String encrypted = encrypt2(value);
            editor.putString(realKey, encrypted);
        } else {
            // A null value in putString removes the key from the backing preferences when the
            // batch is written.
            editor.putString(realKey, null);
        }

        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(final String key, final Set<String> values) {
        String realKey = keyObfuscator.obfuscate(key);

        if (values == null) {
            editor.putStringSet(realKey, null);
            return this;
        }

        // collectionSizeOrDefault uses the set's size as the initial capacity, falling back to 10
        // when no size is known.
        Collection<String> encryptedValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));

        Iterator<String> iterator = values.iterator();

        while (iterator.hasNext()) {
            String item = iterator.next();
            String encrypted = encrypt2(item);

            encryptedValues.add(encrypted);
        }

        // Each item is encrypted separately, so the stored set holds one ciphertext string per
        // original item.
        editor.putStringSet(realKey, CollectionsKt.toSet(encryptedValues));
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(final String key) {
        String realKey = keyObfuscator.obfuscate(key);
        editor.remove(realKey);
        return this;
    }
}
