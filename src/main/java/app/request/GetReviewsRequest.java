/*
 * Loads a reviews document from a fixed static URL with a plain Volley GET, without going through
 * ApiRequest. parseNetworkResponse decodes the body and maps it into Reviews with JsonMapper.
 * Volley then hands that object to deliverResponse, which passes it to the stored listener.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import app.classification.JsonMapper;
import app.exchange.listeners.ReviewsLoadCallback;
import app.exchange.listeners.ReviewsLoadErrorCallback;
import com.android.volley.Request;
import json.AppParseException;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import jp.co.weltalin.android.partnerofficial.entity.Reviews;

/**
 * This class extends the raw Request type, so deliverResponse receives an Object and must cast it.
 * The cast holds because parseNetworkResponse only ever succeeds with a Reviews.
 */
public final class GetReviewsRequest extends Request {

    /**
     * Volley's Request constructor keeps only the error listener, so the subclass must hold the
     * success listener itself.
     */
    public final Response.Listener<Reviews> listener;

    public GetReviewsRequest(ReviewsLoadCallback listener, ReviewsLoadErrorCallback errorListener) {
        super(0, "https://static.example/assets/json/android/reviews.txt", errorListener);

        this.listener = listener;
    }

    @Override
    public final void deliverResponse(Object response) {
        final Reviews reviews = (Reviews) response;

        // With a null listener, delivery does nothing instead of throwing a NullPointerException.
        if (listener != null) listener.onResponse(reviews);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public final Response<Reviews> parseNetworkResponse(NetworkResponse networkResponse) {
        // Decode and mapping errors become a ParseError instead of escaping.
        try {
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            return Response.success(JsonMapper.fromJson(Reviews.class, parsedString), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (AppParseException e) {
            return Response.error(new ParseError(e));
        }
    }
}
