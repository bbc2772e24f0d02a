/*
 * Downloads a fixed static JSON text file of templates by GET and hands the parsed Templates to a
 * TemplatesLoadCallback. It extends Volley's raw Request instead of the shared ApiRequest base, so
 * it keeps its own listener field, delivers responses itself and overrides getHeaders. Parsing
 * runs in parseNetworkResponse on a Volley worker thread, and deliverResponse then passes the
 * result on.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import androidx.activity.PartnerUtils;
import app.callback.ErrorCallback;
import com.android.volley.Request;
import app.menu.TemplatesLoadCallback;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import jp.co.weltalin.android.partnerofficial.entity.Templates;
import com.google.gson.JsonSyntaxException;

public final class MyDescTemplatesRequest extends Request {

    public MyDescTemplatesRequest(TemplatesLoadCallback listener, ErrorCallback errorListener) {
        // Only the error listener goes to Volley's constructor; the success listener is stored in
        // the field below.
        super(Request.Method.GET, "https://static.example/images/assets/json/my_desc_template.txt", errorListener);
        this.listener = listener;
    }

    /**
     * Set once in the constructor; every delivered response goes to it.
     */
    public final Response.Listener<Templates> listener;

    @Override
    public final void deliverResponse(Object response) {
        // Because this uses the raw Request type, the response arrives as an Object. The cast
        // holds because parseNetworkResponse only ever succeeds with a Templates value.
        listener.onResponse((Templates) response);
    }

    @Override
    public final Response<Templates> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Templates result = PartnerUtils.parseTemplates(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Returns an empty map, so no extra headers are attached to this static-file request.
        return Collections.emptyMap();
    }
}
