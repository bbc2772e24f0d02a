/*
 * A login failure that carries an error code alongside the readable message.
 */
package jp.co.weltalin.yconnect.sso;

public class YJLoginException extends Exception {
    public final String errorCode;

    public YJLoginException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
