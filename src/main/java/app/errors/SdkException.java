/*
 * Base checked exception for the subtypes, built empty, with a message, or wrapping a cause.
 */
package app.errors;

public class SdkException extends Exception {
    public SdkException() {
    }

    public SdkException(String message) {
        super(message);
    }

    public SdkException(Exception cause) {
        super(cause);
    }
}
