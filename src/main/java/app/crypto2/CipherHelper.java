/*
 * Turns strings into Base64 ciphertext and back through an AES helper, encoding text as UTF-8
 * bytes. Two formats are kept apart: encrypt and decrypt carry the IV and ciphertext as separate
 * Base64 strings, while encryptToBase64 and decryptPrefixedIv pack them into one Base64 string
 * with the IV first. Output of one format can only be read by its matching method.
 */
package app.crypto2;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.BadPaddingException;

import jp.co.weltalin.yconnect.data.cipher.AesCrypto;
import androidx.core.util.Pair;

public final class CipherHelper {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Result of encrypt: first holds the Base64 IV and second the Base64 ciphertext, so decrypt
     * takes them in reverse order (second, then first).
     */
    public static final class EncryptedPair {

        public String first;
        public String second;
    }

    public static String decrypt(byte[] secureKey, String encryptedMessageBodyBase64, String encryptedMessageIVBase64) throws BadPaddingException {

        // The helper expects the IV first and the ciphertext second, the same order encrypt
        // receives them back in.
        Pair<byte[], byte[]> encryptedPair = new Pair<>(
                Base64.decode(encryptedMessageIVBase64, Base64.DEFAULT), // Initialization Vector(s)
                Base64.decode(encryptedMessageBodyBase64, Base64.DEFAULT) // encrypted message
        );

        byte[] plainData = AesCrypto.decrypt(secureKey, encryptedPair);

        return new String(plainData, UTF8);
    }

    public static EncryptedPair encrypt(String message, byte[] secureKey) {

        Pair<byte[], byte[]> ret = AesCrypto.encrypt(secureKey, message.getBytes(UTF8));

        EncryptedPair result = new EncryptedPair();
        result.first = Base64.encodeToString((byte[]) ret.first, Base64.DEFAULT);
        result.second = Base64.encodeToString((byte[]) ret.second, Base64.DEFAULT);

        return result;
    }

    public static String encryptToBase64(String message, byte[] secureKey) {

        Pair<byte[], byte[]> ret = AesCrypto.encrypt(secureKey, message.getBytes(UTF8));

        // IV + Message -> base64
        byte[] all = new byte[((byte[]) ret.first).length + ((byte[]) ret.second).length];
        System.arraycopy(ret.first, 0, all, 0, ((byte[]) ret.first).length);
        System.arraycopy(ret.second, 0, all, ((byte[]) ret.first).length, ((byte[]) ret.second).length);

        // Base64.DEFAULT wraps lines and appends a newline; decoding with DEFAULT accepts these.
        byte[] encoded = Base64.encode(all, Base64.DEFAULT);
        return new String(encoded, UTF8);
    }

    public static String decryptPrefixedIv(String base64EncodedIvMessage, byte[] secureKey) throws BadPaddingException {

        byte[] ivAndEncrypted = Base64.decode(base64EncodedIvMessage.getBytes(), Base64.DEFAULT);

        // The IV length is the cipher block size; if that is 16, a 48-byte decoded input splits
        // into a 16-byte IV and 32 bytes of ciphertext.
        byte[] iv = new byte[AesCrypto.getBlockSize()];
        // A decoded input shorter than AesCrypto.getBlockSize() bytes gives a negative size and throws
        // NegativeArraySizeException.
        byte[] encrypted = new byte[ivAndEncrypted.length - iv.length];

        System.arraycopy(ivAndEncrypted, 0, iv, 0, iv.length);
        System.arraycopy(ivAndEncrypted, iv.length, encrypted, 0, encrypted.length);

        byte[] plain = AesCrypto.decrypt(secureKey, new Pair<>(iv, encrypted));

        return new String(plain, UTF8);
    }


}
