/*
 * Encrypts with the public key and decrypts with the private key, using RSA with PKCS#1 v1.5
 * padding and a single doFinal per call. The Base64 wrappers are shared through ByteCipherHelpers,
 * and any failure returns null.
 */
package app.crypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public final class RsaCipher implements ByteCipher {

    public final Key publicKey;
    /**
     * Only decrypt uses this key and only encrypt uses publicKey, so each direction depends on
     * just one of the two fields.
     */
    public final Key privateKey;

    public RsaCipher(PublicKey publicKey, PrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    @Nullable
    @Override
    public String encryptToBase64(@Nullable byte[] bytes) {
        return ByteCipherHelpers.encryptToBase64(this, bytes);
    }

    @Nullable
    @Override
    public byte[] encrypt(final byte[] bytes) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Handles one block only: with a 2048-bit key the input may be at most 245 bytes (256
            // minus 11 bytes of padding), and longer input throws, so the method returns null.
            return cipher.doFinal(bytes);
        }
        catch (Exception exception) {
            return null;
        }
    }

    @Nullable
    @Override
    public byte[] decryptBase64(@NonNull String text) {
        return ByteCipherHelpers.decryptBase64(this, text);
    }

    @Nullable
    @Override
    public byte[] decrypt(final byte[] bytes) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(bytes);
        }
        catch (Exception exception) {
            return null;
        }
    }
}
