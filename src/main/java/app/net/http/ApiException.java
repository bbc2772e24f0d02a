package app.net.http;

/**
 * A failed HTTP call: the status the server answered with, or 0 when no answer came.
 */
public final class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
