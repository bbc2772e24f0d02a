/*
 * Holds the rewritten text of a normalisation answer, which Parser reads from a JSON body.
 */
package app.speech3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of the text normalisation service: the rewritten text.
 */
public final class QuerySegmentationResult {
    public final String reText;

    public QuerySegmentationResult(String reText) {
        this.reText = reText;
    }

    public static final class Parser {
        public static QuerySegmentationResult parse(String body) throws JSONException {
            // getString throws JSONException when "reText" is missing, as does invalid JSON.
            return new QuerySegmentationResult(new JSONObject(body).getString("reText"));
        }
    }
}
