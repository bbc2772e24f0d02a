/*
 * Signals a public-key problem. The error field is always "Invalid PublicKey", and only the
 * description varies; it also becomes the exception message.
 */
package jp.co.weltalin.yconnect.core.oidc;

public class PublicKeysException extends Exception {
    public final String error;
    public final String errorDescription;

    public PublicKeysException(String errorDescription) {
        super(errorDescription);

        this.error = "Invalid PublicKey";
        this.errorDescription = errorDescription;
    }

    @Override
    public final String toString() {
        return "error: " + this.error + " error_description: " + this.errorDescription;
    }
}
