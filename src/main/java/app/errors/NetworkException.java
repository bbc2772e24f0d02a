/*
 * Checked SdkException subtype without a message; only the implicit constructor exists.
 */
package app.errors;

public final class NetworkException extends SdkException {
}
