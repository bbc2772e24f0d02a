/*
 * Fetches Notifications by GET from the getEndpoint(34) base with a nocache query parameter, and
 * parses the body with AppUtils.parseNotifications. Charset and Gson syntax failures are passed to
 * the error listener as ParseError.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.error.ErrorParser;
import app.classification.ClassificationFormatter;
import app.http.ApiRequest;
import app.tracking.AppUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.entity.Notifications;
import com.google.gson.JsonSyntaxException;

public final class NotificationsRequest extends ApiRequest<Notifications> {

    public NotificationsRequest(boolean noCache, Response.Listener listener, Response.ErrorListener errorListener) {
        // ClassificationFormatter.formatFlag renders the noCache flag into the query. Both true
        // and false produce a nocache parameter, so the URL always carries one.
        super(Request.Method.GET, errorListener, listener, ErrorParser.getEndpoint(34) + "?nocache=" + ClassificationFormatter.formatFlag(noCache));
    }

    @Override
    public final Response<Notifications> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Notifications result = AppUtils.parseNotifications(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
