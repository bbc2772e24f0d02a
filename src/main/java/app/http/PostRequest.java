package app.http;

import java.nio.charset.StandardCharsets;

import com.android.volley.Response;

/**
 * An API request that sends a JSON text as its body.
 */
public abstract class PostRequest<T> extends ApiRequest<T> {

    private final String body;

    public PostRequest(int method, Response.ErrorListener errorListener, Response.Listener listener, String url, String body) {
        super(method, errorListener, listener, url);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
