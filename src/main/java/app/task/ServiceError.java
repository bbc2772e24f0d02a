package app.task;

import java.util.HashMap;

/** A response of the subscription server: error code, body and headers (keys in lower case). */
public final class ServiceError {
    public final int code;
    public final String message;
    public final HashMap headers;

    public ServiceError(String message, HashMap headers) {
        this(DefaultValues.DEFAULT_CODE, message, headers);
    }

    public ServiceError(int code, String message, HashMap headers) {
        this.code = code;
        this.message = message;
        this.headers = headers;
    }
}
