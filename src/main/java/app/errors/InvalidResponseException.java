/*
 * Checked SdkException subtype whose only constructor requires a message string.
 */
package app.errors;

public final class InvalidResponseException extends SdkException {
    public InvalidResponseException(String message) {
        super(message);
    }
}
