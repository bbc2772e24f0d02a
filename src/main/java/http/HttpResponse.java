package http;

/**
 * The body of a completed HTTP response, as raw bytes.
 */
public final class HttpResponse {
    public final byte[] body;

    public HttpResponse(byte[] body) {
        this.body = body;
    }
}
