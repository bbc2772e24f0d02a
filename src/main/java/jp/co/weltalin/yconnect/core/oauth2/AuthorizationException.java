/*
 * Reports an OAuth 2.0 authorization failure as an error code and description pair. The
 * description is passed as the exception message, and both appear in toString.
 */
package jp.co.weltalin.yconnect.core.oauth2;

public class AuthorizationException extends Exception {

    private static final long serialVersionUID = 1L;

    public final String error;
    public final String errorDescription;

	public AuthorizationException(String error, String errorDescription) {
		super(errorDescription);

		this.error = error;
		this.errorDescription = errorDescription;
	}

	@Override
	public final String toString() {
		return ("error: " + this.error) + " error_description: " + this.errorDescription + " (AuthorizationException)";
	}

}
