package app.speech;

import app.net.http.ApiClient;
import app.net.http.ApiException;

/**
 * The recognition URL with the client that posts to it.
 */
public final class SpeechRequest {
    public final String url;
    public final ApiClient request;

    public SpeechRequest(String url, ApiClient request) {
        this.url = url;
        this.request = request;
    }

    /** An ApiException as is; any other failure as an ApiException without a status. */
    public static ApiException toApiError(Exception e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        return new ApiException(0, e.getMessage(), e);
    }
}
