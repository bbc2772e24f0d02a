/*
 * Supplies the key pair for AbstractKeyStoreCrypto: an RSA pair generated in the Android key store
 * under the alias the base class reads, with a self-signed subject built from the app's package
 * name.
 */
package app.crypto3;

import android.annotation.TargetApi;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

@TargetApi(23)
public final class RsaKeyStoreCrypto extends AbstractKeyStoreCrypto {
    @Override
    public final void createKeyPair(Context context) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        X500Principal x500 = new X500Principal(String.format("CN=%s, O=%s", "Example Holdings", context.getPackageName()));
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // For example, a key made now is valid from one year ago until ten years from now.
        start.add(Calendar.YEAR, -1);
        end.add(Calendar.YEAR, 10);
        // The purposes, ECB mode and PKCS#1 padding match the transformation the base class
        // requests; randomized encryption is compatible because PKCS#1 v1.5 encryption padding is
        // randomized.
        KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder("yahoojapanyconnect", KeyProperties.PURPOSE_ENCRYPT |
                KeyProperties.PURPOSE_DECRYPT).setKeyValidityStart(start.getTime()).setKeyValidityEnd(end.getTime())
                .setCertificateSubject(x500).setBlockModes(KeyProperties.BLOCK_MODE_ECB).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setRandomizedEncryptionRequired(true).setUserAuthenticationRequired(false).build();
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        keyGen.initialize(parameterSpec);
        keyGen.generateKeyPair();
    }
}
