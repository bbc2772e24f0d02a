/*
 * Represents a failed token refresh as an IOException carrying an error, a description and an
 * error code that defaults to the empty string. needsReauthentication decides from these whether
 * the user must sign in again.
 */
package jp.co.weltalin.yconnect.core.oauth2;

import java.io.IOException;

public class RefreshTokenException extends IOException {

    private static final long serialVersionUID = 1L;

    public String error = "";
    public String errorDescription = "";

    public String errorCode = "";

    /**
     * The one-argument form marks an expired ID token by setting error to "expired_idToken" and
     * errorCode to "702".
     */
    public RefreshTokenException(String errorDescription) {
    	super(errorDescription);

    	this.error = "expired_idToken";
    	this.errorDescription = errorDescription;
    	this.errorCode = "702";
    }

    /**
     * This form leaves errorCode as "", so only the error value can trigger reauthentication.
     */
    public RefreshTokenException(String error, String errorDescription) {
        super(errorDescription);

        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Override
    public final String toString() {
    	return "error: " + this.error + " error_description: " + this.errorDescription + " (RefreshTokenException) error_code: " + this.errorCode;
    }

    /**
     * Returns true for invalid_grant, expired_idToken or authentication_error, or for error code
     * "104". For example, an exception built by the one-argument constructor matches through its
     * expired_idToken error.
     */
    public final boolean needsReauthentication() {
        final String error = this.error;
        return "invalid_grant".equals(error) || "104".equals(this.errorCode) || "expired_idToken".equals(error) || "authentication_error".equals(error);
    }

}
