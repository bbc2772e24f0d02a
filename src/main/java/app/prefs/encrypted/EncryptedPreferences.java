package app.prefs.encrypted;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.crypto.ByteCipher;
import app.obfuscation.KeyObfuscator;

import kotlin.Pair;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

// Keys are stored obfuscated and values as Base64-encoded ciphertext
public final class EncryptedPreferences implements SharedPreferences {
    public final SharedPreferences encryptedPreferences;
    public final KeyObfuscator keyObfuscator;
    public final ByteCipher encrypter;
    public final PreferenceChangeRelay changeRelay;

    public EncryptedPreferences(
            final PartnerApplication app,
            final KeyObfuscator obfuscator,
            final ByteCipher encrypter
    ) {
        this.keyObfuscator = obfuscator;
        this.encrypter = encrypter;
        // Context.MODE_PRIVATE limits access to the calling app; the file name must stay fixed, or
        // a different file is opened and earlier entries are no longer found.
        this.encryptedPreferences = app.getSharedPreferences("5309F828D43DB5DED8B874AE85EAC0C02801FDFE", Context.MODE_PRIVATE);
        this.changeRelay = new PreferenceChangeRelay(this, keyObfuscator);
        // Listeners added through this class are kept in the relay rather than registered on the
        // backing file, so they only ever see plain keys.
        this.encryptedPreferences.registerOnSharedPreferenceChangeListener(changeRelay);
    }

    public final String decrypt(String value) {
        String result;

        // Null and empty input both yield null without calling the cipher, so a missing entry and
        // an empty stored string look the same to callers.
        boolean isEmpty = value == null || value.length() == 0;

        if (isEmpty) {
            result = null;
        } else {
            // Base64 flag 2 matches the NO_WRAP flag used when encrypting; a null from the cipher
            // means decryption failed and is returned as null.
            byte[] decrypted = encrypter.decrypt(Base64.decode(value, 2));
            if (decrypted == null) {
                result = null;
            } else {
                Charset charset = Charset.forName("UTF-8");
                return new String(decrypted, charset);
            }
        }

        return result;
    }

    public final String obfuscateKey(String key) {
        return keyObfuscator.obfuscate(key);
    }

    @Override
    public boolean contains(final String key) {
        return encryptedPreferences.contains(obfuscateKey(key));
    }

    @Override
    public SharedPreferences.Editor edit() {
        SharedPreferences preferences = encryptedPreferences;
        return new EncryptedEditor(preferences, keyObfuscator, encrypter);
    }

    @Override
    public Map<String, byte[]> getAll() {
        Map<String, ?> all = encryptedPreferences.getAll();
        Collection entries = new ArrayList(all.size());

        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String encryptedKey = entry.getKey();
            String realKey = keyObfuscator.deobfuscate(encryptedKey);
            Object rawValue = entry.getValue();
            String encryptedValue;
            if (rawValue instanceof String) {
                encryptedValue = (String) rawValue;
            } else {
                // Non-string values, such as string sets, map to a null value while their key is
                // still listed.
                encryptedValue = null;
            }

            Pair pair;
            if (encryptedValue == null) {
                pair = new Pair<>(realKey, null);
            } else {
                byte[] decrypted = encrypter.decrypt(Base64.decode(encryptedValue, 2));
                pair = new Pair<>(realKey, decrypted);
            }

            entries.add(pair);
        }

        return MapsKt.toMap(entries);
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        String realKey = obfuscateKey(key);
        String value = decrypt(encryptedPreferences.getString(realKey, null));
        boolean result;

        if (value == null) {
            result = defaultValue;
        } else if (StringsKt.equals(value, "true", false)) {
            result = true;
        } else if (StringsKt.equals(value, "false", false)) {
            result = false;
        } else {
            result = defaultValue;
        }

        return result;
    }

    @Override
    public float getFloat(final String key, final float defaultValue) {
        String realKey = obfuscateKey(key);
        SharedPreferences preferences = encryptedPreferences;
        String decrypted = decrypt(preferences.getString(realKey, null));
        float result;
        if (decrypted == null) {
            result = defaultValue;
        } else {
            Float parsed = null;
            // Text that is no float gives null
            parsed = StringsKt.toFloatOrNull(decrypted);

            if (parsed != null) {
                result = parsed;
            } else {
                result = defaultValue;
            }
        }

        return result;
    }

    @Override
    public int getInt(final String key, final int defaultValue) {
        String realKey = obfuscateKey(key);
        String decrypted = decrypt(encryptedPreferences.getString(realKey, null));
        int result;

        if (decrypted == null) {
            result = defaultValue;
        } else {
            // A value written by putFloat, such as "2.5", does not parse as an int, so reading it
            // with getInt returns defaultValue instead of throwing.
            Integer parsed = StringsKt.toIntOrNull(decrypted);
            if (parsed != null) {
                result = parsed;
            } else {
                result = defaultValue;
            }

            return result;
        }

        return result;
    }

    @Override
    public long getLong(final String key, final long defaultValue) {
        String realKey = obfuscateKey(key);
        String decrypted = decrypt(encryptedPreferences.getString(realKey, null));
        long result;

        if (decrypted == null) {
            result = defaultValue;
        } else {
            // toLongOrNull also yields null for numbers outside the long range, which then fall
            // back to defaultValue.
            Long parsed = StringsKt.toLongOrNull(decrypted);
            if (parsed != null) {
                result = parsed;
            } else {
                result = defaultValue;
            }

            return result;
        }

        return result;
    }

    @Override
    public String getString(final String key, final String defaultValue) {
        String result;

        String realKey = obfuscateKey(key);
        String encrypted = encryptedPreferences.getString(realKey, null);

        String decrypted = decrypt(encrypted);

        // An entry that exists but fails to decrypt is treated like a missing one and returns
        // defaultValue.
        if (decrypted == null) {
            result = defaultValue;
        } else {
            return decrypted;
        }

        return result;
    }

    @Override
    public Set<String> getStringSet(final String key, final Set<String> defaultValues) {
        Set<String> result;

        String realKey = obfuscateKey(key);

        Set<String> encryptedValues = this.encryptedPreferences.getStringSet(realKey, null);

        if (encryptedValues == null) {
            result = defaultValues;
        } else {

            Collection<String> decryptedValues = new ArrayList<>();
            Iterator<String> iterator = encryptedValues.iterator();

            while (iterator.hasNext()) {
                String element = iterator.next();
                String decrypted = decrypt(element);
                // Items that fail to decrypt are dropped, so the returned set can be smaller than
                // the stored one, or empty.
                if (decrypted != null) {
                    decryptedValues.add(decrypted);
                }
            }

            result = CollectionsKt.toSet(decryptedValues);
        }

        return result;
    }

    @Override
    public synchronized void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        // Locking the relay as well as this object keeps the listener set from changing while the
        // relay's synchronized callback copies it.
        synchronized (changeRelay) {
            changeRelay.listeners.add(listener);
        }
    }

    @Override
    public synchronized void unregisterOnSharedPreferenceChangeListener(
            final OnSharedPreferenceChangeListener listener
    ) {
        synchronized (changeRelay) {
            changeRelay.listeners.remove(listener);
        }
    }
}
