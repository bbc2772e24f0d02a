package jp.co.weltalin.yconnect.security.keystore;

/**
 * A failure of the key store crypto. Unchecked, so the provider's encrypt and decrypt need no
 * throws clause while callers still catch it.
 */
public class YConnectSecureException extends RuntimeException {

    public YConnectSecureException(String message) {
        super(message);
    }

    public YConnectSecureException(Throwable cause) {
        super(cause);
    }
}
