/*
 * Provides one shared ByteCipher that leaves data unchanged, so callers can take the cipher path
 * without encrypting. Its Base64 methods reduce to plain Base64 encoding and decoding.
 */
package app.crypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PassThroughCipher {
    public static final ByteCipher identity = new ByteCipher() {

        @Override
        @Nullable
        public String encryptToBase64(@Nullable byte[] bytes) {
            return ByteCipherHelpers.encryptToBase64(this, bytes);
        }

        @Nullable
        @Override
        public byte[] encrypt(@Nullable final byte[] bytes) {
            // Returns the same array instance, not a copy. A null input gives null, so
            // encryptToBase64 returns null too.
            return bytes;
        }

        @Nullable
        @Override
        public byte[] decryptBase64(@NonNull String text) {
            return ByteCipherHelpers.decryptBase64(this, text);
        }

        @Nullable
        @Override
        public byte[] decrypt(@Nullable final byte[] bytes) {
            return bytes;
        }
    };
}
