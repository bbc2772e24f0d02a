/*
 * Fetches the block list from ErrorParser.getEndpoint(8) with method 0 plus the caller's query
 * parameters. It parses the body into a JSONObject and hands that to PartnerUtils.parseBlocks to
 * build a GetBlocks. A charset the platform does not know, or text that is not a JSON object, ends
 * as a ParseError wrapping the exception.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import jp.co.weltalin.android.partnerofficial.activity.menu.HideListActivity;
import jp.co.weltalin.android.partnerofficial.http.response.GetBlocks;

import app.error.ErrorParser;
import androidx.activity.PartnerUtils;
import app.photo.RequestParams;
import org.json.JSONException;
import org.json.JSONObject;
import app.http.ApiRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public final class GetBlocksRequest extends ApiRequest<GetBlocks> {

    public GetBlocksRequest(Response.ErrorListener l, Response.Listener c, HashMap<String, String> p) {
        super(0, l, c, ErrorParser.getEndpoint(8) + "?" + RequestParams.toQueryString(p));
    }

    @Override
    public final Response<GetBlocks> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // parseBlocks receives an already-built JSONObject rather than the string, so JSON
            // syntax errors surface here as JSONException.
            GetBlocks result = PartnerUtils.parseBlocks(new JSONObject(json));
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(result, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        } catch (JSONException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        }
    }
}
