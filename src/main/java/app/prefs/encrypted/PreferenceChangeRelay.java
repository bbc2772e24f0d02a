/*
 * Listeners live in an insertion-ordered set, so adding the same listener twice has no effect and
 * callbacks run in registration order; each callback receives the EncryptedPreferences wrapper
 * rather than the backing file, so reads inside the callback decrypt.
 */
package app.prefs.encrypted;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.obfuscation.KeyObfuscator;

// Forwards changes of the underlying preferences with the key translated back to its plain form
public final class PreferenceChangeRelay implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final EncryptedPreferences prefs;
    public final KeyObfuscator keyObfuscator;
    public final Set<SharedPreferences.OnSharedPreferenceChangeListener> listeners = new LinkedHashSet<>();

    public PreferenceChangeRelay(final EncryptedPreferences prefs, final KeyObfuscator keyObfuscator) {
        this.prefs = prefs;
        this.keyObfuscator = keyObfuscator;
    }

    @Override
    public synchronized void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        String realKey = keyObfuscator.deobfuscate(key);

        // Iterating over a copy lets a listener register or unregister from inside its callback
        // without a ConcurrentModificationException.
        for (final var listener : new ArrayList<>(listeners)) {
            listener.onSharedPreferenceChanged(prefs, realKey);
        }
    }
}
