package app.obfuscation;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Turns a preference key into the name it is stored under, and back. The same key always gives
 * the same name, so lookups find what was written.
 */
public final class KeyObfuscator {
    private static final int FLAGS = Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING;

    public final String obfuscate(String key) {
        return key == null ? null : Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /** A stored name that is not one of ours is returned unchanged. */
    public final String deobfuscate(String name) {
        if (name == null) {
            return null;
        }
        try {
            return new String(Base64.decode(name, FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return name;
        }
    }
}
