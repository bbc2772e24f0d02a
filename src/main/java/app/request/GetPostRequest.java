/*
 * Fetches a single post by GET from the getEndpoint(12) base plus "/" and the given param, then
 * digs the post out of a wrapped JSON reply. The body is parsed twice. The first pass reads it
 * into a generic JsonObject to walk down to result.post. That subtree is then turned back into
 * text and mapped onto Post.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import app.exchange.listeners.PostLoadCallback;
import app.exchange.listeners.PostLoadErrorCallback;
import app.http.ApiRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import com.google.gson.JsonSyntaxException;
import app.classification.JsonMapper;

public final class GetPostRequest extends ApiRequest<Post> {

    public GetPostRequest(PostLoadErrorCallback errorListener, PostLoadCallback listener, String param) {
        // The param is appended as given, with no encoding, so callers must pass a value that
        // already fits a URL path. Example: "77" yields base + "/77".
        super(Request.Method.GET, errorListener, listener, ErrorParser.getEndpoint(12) + "/" + param);
    }

    @Override
    public final Response<Post> parseNetworkResponse(NetworkResponse response) {
        try {
            String rawJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The expected shape is {"result":{"post":{...}}}. Only the inner post object is
            // mapped, and the other fields under result are dropped.
            JsonObject rootNode = (JsonObject) JsonMapper.parse(JsonObject.class, rawJson);
            JsonObject resultNode = rootNode.getAsJsonObject("result");
            JsonObject postNode = resultNode.getAsJsonObject("post");

            Post result = (Post) JsonMapper.parse(Post.class, postNode.toString());
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
