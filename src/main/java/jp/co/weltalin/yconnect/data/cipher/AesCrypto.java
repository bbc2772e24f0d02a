/*
 * Wraps AES in CBC mode with PKCS5 padding. generateKey makes a raw 256-bit key, encrypt returns a
 * fresh IV together with the ciphertext, and decrypt needs that same key and IV pair to restore
 * the plaintext. Setup failures become the unchecked CipherException, while decrypt lets
 * BadPaddingException reach the caller so a wrong key or damaged data can be handled separately.
 */
package jp.co.weltalin.yconnect.data.cipher;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import androidx.core.util.Pair;

public final class AesCrypto {
    public static byte[] generateKey() {
        final SecureRandom rand;
        final String random;
        final byte[] seed;
        KeyGenerator generator;
        try {
            rand = SecureRandom.getInstance("SHA1PRNG");
            random = UUID.randomUUID().toString();
            seed = random.getBytes(Charset.forName("UTF-8"));
            rand.setSeed(seed);
            generator = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            throw new CipherException(e);
        }

        // 256 bits yields a 32-byte raw key; encrypt and decrypt rebuild the key from these bytes
        // with SecretKeySpec.
        generator.init(256, rand);

        final SecretKey secretKey = generator.generateKey();
        final byte[] rawKey = secretKey.getEncoded();
        return rawKey;
    }

    /**
     * AES reports a 16-byte block. This is also the IV length and the unit that ciphertext lengths
     * are padded to.
     */
    public static int getBlockSize() {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new CipherException(e);
        }

        return cipher.getBlockSize();
    }

    // 戻り値は (IV, 暗号文) の組
    public static Pair<byte[], byte[]> encrypt(byte[] secKey, byte[] src) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            final SecretKey key = new SecretKeySpec(secKey, "AES");
            // No IV is passed, so the provider creates a random one, which getIV reads back.
            // Encrypting the same data twice therefore gives different ciphertexts.
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            throw new CipherException(e);
        }

        final byte[] init = cipher.getIV();

        final byte[] data;
        try {
            // PKCS5 padding turns n bytes into (n/16+1)*16 bytes; for example, 20 bytes become 32
            // and an empty input becomes 16.
            data = cipher.doFinal(src);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new CipherException(e);
        }

        return new Pair<>(init, data);
    }

    public static byte[] decrypt(byte[] secKey, Pair<byte[], byte[]> encrypted) throws BadPaddingException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            final SecretKey key = new SecretKeySpec(secKey, "AES");
            final byte[] init = encrypted.first;
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(init));
        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException e) {
            throw new CipherException(e);
        }

        byte[] dec;
        try {
            // A wrong key or damaged data usually fails the padding check here and throws
            // BadPaddingException to the caller. A length that is not a multiple of 16 is wrapped
            // as CipherException.
            dec = cipher.doFinal(encrypted.second);
        } catch (IllegalBlockSizeException e) {
            throw new CipherException(e);
        }

        return dec;
    }
}
