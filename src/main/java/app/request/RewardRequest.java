/*
 * POSTs a caller-built string to the getEndpoint(29) base and maps the "result" member of the JSON
 * reply onto a Reward. Errors go to a RewardRetryListener and successes to a MultiResultCallback.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import app.activity.callback.MultiResultCallback;
import app.api.request.RewardRetryListener;
import app.classification.JsonMapper;
import app.http.PostRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import jp.co.weltalin.android.partnerofficial.entity.Reward;
import com.google.gson.JsonSyntaxException;

public final class RewardRequest extends PostRequest<Reward> {

    public RewardRequest(RewardRetryListener errorListener, MultiResultCallback listener, String params) {
        super(Request.Method.POST, errorListener, listener, ErrorParser.getEndpoint(29), params);
    }

    @Override
    public final Response<Reward> parseNetworkResponse(NetworkResponse response) {
        try {
            String rawJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The reply is first read into a generic JsonObject so the "result" member can be
            // picked out before typed mapping.
            JsonObject rootNode = (JsonObject) JsonMapper.parse(JsonObject.class, rawJson);
            JsonObject resultNode = rootNode.getAsJsonObject("result");
            // The expected shape is {"result":{...}}. Only that inner object is turned back into
            // text and mapped to Reward, so its top-level siblings are ignored.
            Reward result = (Reward) JsonMapper.parse(Reward.class, resultNode.toString());
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
