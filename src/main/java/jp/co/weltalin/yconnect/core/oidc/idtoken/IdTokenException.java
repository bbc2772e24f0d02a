/*
 * Reports a failed ID token check as an error code and description. The fields start empty, but
 * the constructor overwrites them with its arguments, and the description doubles as the exception
 * message.
 */
package jp.co.weltalin.yconnect.core.oidc.idtoken;

public class IdTokenException extends Exception {

    private static final long serialVersionUID = 1L;

    public String error = "";
    public String errorDescription = "";

    public IdTokenException(String error, String errorDescription) {
        super(errorDescription);

        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Override
    public final String toString() {
        return (("error: " + this.error) + " error_description: ") + this.errorDescription + " (IdTokenException)";
    }

}
