/*
 * Sends an abuse report to the URL ErrorParser.getEndpoint(10) returns, with method 1 (Volley's
 * POST code) and a caller-supplied string body, and counts only HTTP 200 as success, with no
 * parsed payload. buildReportJson is a separate static helper that gathers the report fields into
 * a JSONObject.
 */
package app.request;


import app.error.ErrorParser;
import androidx.activity.PartnerUtils;
import app.http.PostRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class AbuseReportRequest extends PostRequest<Void> {

    public AbuseReportRequest(Response.ErrorListener l, Response.Listener c, String body) {
        super(1, l, c, ErrorParser.getEndpoint(10), body);
    }

    /**
     * ppid, type, violate and desc are always put, but org.json's put removes a key when given a
     * null value, so a null one is left out. mid and post_id are added only when they are non-null
     * and non-empty.
     */
    public static JSONObject buildReportJson(String ppid, String type, String violate, String desc, String mid, String postId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ppid", ppid);
        jsonObject.put("type", type);
        jsonObject.put("violate", violate);
        jsonObject.put("desc", desc);
        if (!PartnerUtils.isNullOrEmpty(mid)) {
            jsonObject.put("mid", mid);
        }
        if (!PartnerUtils.isNullOrEmpty(postId)) {
            jsonObject.put("post_id", postId);
        }
        return jsonObject;
    }

    @Override
    public final Response<Void> parseNetworkResponse(NetworkResponse response) {
        // The body is never read. Any other status that reaches here, such as 204, gives a
        // ParseError with no cause.
        if (response.statusCode == 200) {
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(null, cacheEntry);
        }
        return Response.error(new ParseError());
    }
}
