/*
 * Carries an API client failure as an error code plus a description. The description also becomes
 * the exception message, and toString joins both on one line.
 */
package jp.co.weltalin.yconnect.core.api;

public class ApiClientException extends Exception {
    private static final long serialVersionUID = 1L;

    public final String error;

    public final String errorDescription;

    public ApiClientException(String error, String errorDescription) {
        super(errorDescription);

        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Override
    public final String toString() {
        return ((("error: " + this.error) + " error_description: ") + this.errorDescription) + " (ApiClientException)";
    }
}
