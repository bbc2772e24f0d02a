package json;

import com.google.gson.JsonParseException;

/**
 * A JSON response that cannot be read into its entity.
 */
public class AppParseException extends JsonParseException {

    public AppParseException(Throwable cause) {
        super(cause);
    }

    public AppParseException(String message) {
        super(message);
    }
}
