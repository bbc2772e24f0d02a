/*
 * Implements CryptoProvider with an RSA key pair held in the Android key store under one fixed
 * alias, using RSA/ECB/PKCS1Padding. The certificate's public key encrypts and the private key
 * decrypts. initialize must run first: it loads the key store, asks the subclass's createKeyPair
 * for a new pair when the alias has no certificate, and sets the flag that encrypt and decrypt
 * check. Failures inside either operation go to handleException, which can delete the key entry
 * and always throws, so callers get an exception instead of a null result.
 */
package app.crypto3;

import android.content.Context;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;

public abstract class AbstractKeyStoreCrypto implements CryptoProvider {

    /**
     * Null until loadKeyStore succeeds and set back to null by deleteKey; encrypt and decrypt use
     * it without a null check, so initialize must have loaded it.
     */
    public KeyStore keyStore = null;
    /**
     * Set to true by initialize whatever its result and cleared by deleteKey; encrypt and decrypt
     * throw while it is false.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);


    public AbstractKeyStoreCrypto() {
        Charset.forName("UTF-8");
    }

    @Override
    public final byte[] encrypt(byte[] data) {
        try {
            if (!initialized.get()) throw new YConnectSecureException("YConnectSecure is not initialized");
            if (data == null) throw new YConnectSecureException("data is null.");

            byte[] result;

            try {
                Certificate certificate = keyStore.getCertificate("yahoojapanyconnect");
                if (certificate == null) throw new YConnectSecureException("Certificate is not found");
                PublicKey publicKey = certificate.getPublicKey();
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                CipherOutputStream cos = new CipherOutputStream(bos, cipher);
                cos.write(data);
                cos.flush();
                // close() makes CipherOutputStream call doFinal, which produces the RSA block;
                // with only flush(), bos would stay empty and the length check below would throw.
                cos.close();
                result = bos.toByteArray();
                if (result.length == 0) throw new YConnectSecureException("encrypted data is empty");
            } catch (Exception e) {
                handleException(e);
                return null;
            }

            return result;
        } catch (Throwable t) {
            // Any throwable, checked or not, is rethrown unchanged through sneakyThrow, so the
            // method needs no throws clause.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final byte[] decrypt(byte[] data) {
        try {
            if (!initialized.get()) throw new YConnectSecureException("YConnectSecure is not initialized");
            if (data == null) throw new YConnectSecureException("data is null.");

            byte[] result;

            try {
                PrivateKey privateKey = (PrivateKey) keyStore.getKey("yahoojapanyconnect", null);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                CipherInputStream cis = new CipherInputStream(new ByteArrayInputStream(data), cipher);
                // Reading until -1 drains the CipherInputStream, whose end of input triggers
                // doFinal, so the plaintext is complete only after the loop ends.
                byte[] buf = new byte[8192];
                int l = -1;
                while ((l = cis.read(buf, 0, buf.length)) != -1) bos.write(buf, 0, l);
                cis.close();
                result = bos.toByteArray();
                if (result.length == 0) throw new YConnectSecureException("decrypted data is empty");
            } catch (Exception e) {
                handleException(e);
                return null;
            }

            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final boolean initialize(Context context) {
        long elapsed = SystemClock.elapsedRealtime();
        boolean result = false;
        // Passing true allows one more load attempt if the first one throws.
        loadKeyStore(true);

        if (keyStore != null) {
            try {
                // A missing certificate means no usable pair, so any partial entry is deleted and
                // the subclass makes a new pair. The store is then reloaded because deleteKey set
                // keyStore to null.
                if (keyStore.getCertificate("yahoojapanyconnect") == null) {
                    deleteKey();
                    createKeyPair(context);
                    loadKeyStore(true);
                }
                result = true;
            } catch (NoSuchAlgorithmException | KeyStoreException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
                String log = e.getMessage();
            }
        }

        initialized.set(true);
        elapsed = SystemClock.elapsedRealtime();
        return result;
    }

    /**
     * isRetry limits this to two attempts: a failure with true calls once more with false, and a
     * second failure is swallowed, leaving keyStore null if getInstance never succeeded.
     */
    public final void loadKeyStore(boolean isRetry) {
        try {
            if (keyStore == null) keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            String log = e.getMessage();
            if (isRetry) loadKeyStore(false);
        }
    }

    public abstract void createKeyPair(Context context) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * Deletes the alias and persists the store, ignoring failures, then marks the instance
     * uninitialized and drops the store so the next loadKeyStore makes a new instance.
     */
    public final void deleteKey() {
        try {
            keyStore.deleteEntry("yahoojapanyconnect");
            keyStore.store(null);
        } catch (KeyStoreException | UnsupportedOperationException | IOException | NoSuchAlgorithmException | CertificateException e) {
            String log = e.toString();
        }
        initialized.set(false);
        keyStore = null;
    }

    // Drops the key entry on key-related failures, then always throws
    public final void handleException(Exception e) throws YConnectSecureException {
        // Only four types count as key-related; for example, a NoSuchAlgorithmException leaves the
        // entry in place but is still wrapped and thrown.
        boolean reset = (e instanceof UnsupportedEncodingException) ? true : e instanceof UnrecoverableKeyException ? true : e instanceof InvalidKeyException ? true : e instanceof KeyStoreException ? true : false;
        Objects.toString(e);
        if (reset) {
            try {
                // Deletes directly rather than through deleteKey, so initialized and keyStore keep
                // their values.
                keyStore.deleteEntry("yahoojapanyconnect");
                keyStore.store(null);
            } catch (KeyStoreException | UnsupportedOperationException | IOException | NoSuchAlgorithmException | CertificateException e1) {
                String log = e1.toString();
            }

        }
        throw new YConnectSecureException(e);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
