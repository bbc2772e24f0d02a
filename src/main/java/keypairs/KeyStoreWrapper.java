/*
 * Opens the Android key store and generates an RSA key pair inside it. The constructor loads the
 * store with a null parameter, as the AndroidKeyStore provider requires, and turns any failure
 * into an IllegalStateException. createKeyPair generates through that same provider, so the
 * private key stays in the store under the alias named in the spec.
 */
package keypairs;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

/**
 * The Android key store, and the RSA pair that wraps the secured preferences' AES key in it.
 */
public final class KeyStoreWrapper {
    public final KeyStore keyStore;

    public KeyStoreWrapper() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Generates the pair under the preferences' alias, for RSA/ECB/PKCS1Padding. */
    public final KeyPair createKeyPair(Context context) throws GeneralSecurityException {
        // The certificate subject joins the fixed alias text with the calling app's package name.
        X500Principal subject = new X500Principal(String.format("CN=%s, O=%s", "YahooJAPANSecuredPreferences", context.getPackageName()));
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Validity runs from one year before the moment of generation to ten years after it,
        // eleven years in all.
        start.add(Calendar.YEAR, -1);
        end.add(Calendar.YEAR, 10);
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("YahooJAPANSecuredPreferences",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeyValidityStart(start.getTime()).setKeyValidityEnd(end.getTime())
                .setCertificateSubject(subject).setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        generator.initialize(spec);
        return generator.generateKeyPair();
    }
}
