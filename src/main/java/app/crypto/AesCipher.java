/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using one fixed key.
 * It implements ByteCipher, so the shared Base64 helpers can wrap it. Each encrypt call uses a
 * fresh IV and returns it in front of the ciphertext. decrypt reads that first block back as the
 * IV, so the two methods' byte layouts must stay in step. Both methods catch every exception and
 * return null instead.
 */
package app.crypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;


public final class AesCipher implements ByteCipher {

    /**
     * Used for both directions, so data can only be decrypted by an instance holding the same key
     * that encrypted it.
     */
    public final Key secretKey;

    public AesCipher(final SecretKey secret) {
        super();
        this.secretKey = secret;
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
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // No IV is passed, so the provider generates a random one for CBC, and encrypting the
            // same bytes twice gives different output.
            cipher.init(Cipher.ENCRYPT_MODE, this.secretKey);

            byte[] result;

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // Closing the stream runs the final cipher step that writes the padded last block, so
            // the output is read only after this block ends. A null input throws here and the
            // method returns null.
            try (CipherOutputStream encryptStream = new CipherOutputStream(outputStream, cipher)) {
                // 暗号化
                encryptStream.write(bytes);
            }

            byte[] iv = cipher.getIV();

            byte[] encryptedBytes = outputStream.toByteArray();

            // IVの後ろに暗号文を連結する
            int operandLength = iv.length;
            int resultSize = operandLength + encryptedBytes.length;
            // Example: a 20-byte input pads to 32 bytes of ciphertext, and with the 16-byte IV the
            // result is 48 bytes, with the IV at 0 to 15 and the ciphertext from 16.
            result = Arrays.copyOf(iv, resultSize);
            System.arraycopy(encryptedBytes, 0, result, operandLength, encryptedBytes.length);

            return result;
        }
        catch (Exception e) {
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
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // AES blocks are 16 bytes, which matches the IV length that encrypt puts in front.
            final int blockSize = cipher.getBlockSize();

            final byte[] iv = Arrays.copyOfRange(bytes, 0, blockSize);
            // Input shorter than one block makes this copy throw, so the method returns null.
            final byte[] secret = Arrays.copyOfRange(bytes, blockSize, bytes.length);

            cipher.init(Cipher.DECRYPT_MODE, this.secretKey, new IvParameterSpec(iv));

            byte[] decodedBytes;
            try (CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(secret), cipher)) {
                try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                    // Copies the decrypted data out in 256-byte chunks until read signals the end
                    // with a negative count.
                    byte[] buffer = new byte[256];

                    int len;
                    while ((len = cipherInputStream.read(buffer)) >= 0) {
                        outputStream.write(buffer, 0, len);
                    }

                    decodedBytes = outputStream.toByteArray();
                }
            }
            return decodedBytes;
        }
        catch (Exception exception) {
            return null;
        }
    }
}
