package app.net.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP posts; a status outside 2xx throws ApiException with that status.
 */
public final class ApiClient {
    public final OkHttpClient client;

    public ApiClient(OkHttpClient client) {
        this.client = client;
    }

    public String postJson(String url, String json) throws IOException {
        return post(json.getBytes("UTF-8"), "application/json; charset=utf-8", url);
    }

    public String post(byte[] data, String contentType, String url) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(data, MediaType.get(contentType))).build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), body, null);
            }
            return body;
        }
    }

    public void evictIdleConnections() {
        client.connectionPool().evictAll();
    }

    public void close() {
        client.dispatcher().executorService().shutdown();
        client.connectionPool().evictAll();
    }
}
