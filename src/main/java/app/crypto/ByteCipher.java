/*
 * Defines a byte cipher with raw and Base64 text forms. ByteCipherHelpers builds the Base64 forms
 * on top of encrypt and decrypt, so each implementation only writes the byte logic and delegates
 * the text methods.
 */
package app.crypto;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ByteCipher {

    @Nullable
    String encryptToBase64(@Nullable byte[] bytes);

    @Nullable
    byte[] encrypt(@Nullable byte[] bytes);

    @Nullable
    byte[] decryptBase64(@NonNull String text);

    @Nullable
    byte[] decrypt(@Nullable byte[] bytes);

    final class ByteCipherHelpers {

        @Nullable
        public static byte[] decryptBase64(ByteCipher cipher, @NonNull String text) {
            // Uses the same DEFAULT flag as encryptToBase64, so its output decodes back here.
            // Malformed text throws IllegalArgumentException from Base64.decode, which this helper
            // does not catch.
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            return cipher.decrypt(bytes);
        }

        @Nullable
        public static String encryptToBase64(ByteCipher cipher, @Nullable byte[] bytes) {
            byte[] resultBytes = cipher.encrypt(bytes);
            // A failed encryption yields null instead of encoded text.
            if (resultBytes == null)
                return null;
            return Base64.encodeToString(resultBytes, Base64.DEFAULT);
        }

    }
}
