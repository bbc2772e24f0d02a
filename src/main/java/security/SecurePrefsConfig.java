package security;

import app.crypto.AesCipher;
import app.crypto.ByteCipher;
import app.securestore.SecureKeyManager;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

/**
 * Whether the secured preferences are encrypted, and the cipher they use: AES with the key kept by
 * SecureKeyManager. Without a usable key the preferences are not encrypted.
 */
public final class SecurePrefsConfig {
    public static final boolean ENCRYPTION_ENABLED;
    public static final ByteCipher encrypter;

    static {
        ByteCipher cipher;
        try {
            cipher = new AesCipher(new SecureKeyManager().getSecretKey(PartnerApplication.instance));
        } catch (Exception e) {
            cipher = null;
        }
        encrypter = cipher;
        ENCRYPTION_ENABLED = cipher != null;
    }
}
