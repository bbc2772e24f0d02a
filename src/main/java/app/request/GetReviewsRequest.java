package app.request;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import app.classification.JsonMapper;
import app.exchange.listeners.ReviewsLoadCallback;
import app.exchange.listeners.ReviewsLoadErrorCallback;
import app.http.UrlRequest;
import app.json.AppParseException;
import app.net.ApiCallbacks;
import app.net.ApiCallbacks.ResultCallback;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.entity.Reviews;

/**
 * Loads reviews from a fixed absolute URL rather than from an endpoint looked up by index.
 */
public final class GetReviewsRequest extends UrlRequest {

    public final ResultCallback<Reviews> listener;

    public GetReviewsRequest(ReviewsLoadCallback listener, ReviewsLoadErrorCallback errorListener) {
        super(0, "https://static.example/assets/json/android/reviews.txt", errorListener);

        this.listener = listener;
    }

    @Override
    public final void deliverResponse(Object response) {
        final Reviews reviews = (Reviews) response;

        if (listener != null) listener.onSuccess(reviews);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public final ApiCallbacks<Reviews> parseNetworkResponse(NetworkResponse networkResponse) {
        // Decode and mapping errors become a JsonError instead of escaping.
        try {
            String parsedString = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            return new ApiCallbacks<>(JsonMapper.fromJson(Reviews.class, parsedString), HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return new ApiCallbacks<>(new JsonError(e));
        } catch (AppParseException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }
}
