/*
 * Loads the startup configuration from a fixed URL with a plain Volley GET and maps its JSON into
 * a StartupConf through JsonMapper. On both the success path and the error path,
 * checkVersionHeader reads one response header and turns it into a numeric code. It then posts the
 * matching ApiStatusType to AppStatus.serverStatus, so the server status updates even when the
 * configuration itself fails to load. The header check runs before the body is decoded, so a body
 * that fails to parse still reports a status.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import app.classification.JsonMapper;
import app.constants.RequestHeaders;
import kotlin.text.StringsKt;
import jp.co.weltalin.android.partnerofficial.entity.StartupConf;
import com.android.volley.Request;
import status.ApiStatusType;
import state.AppStatus;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import json.AppParseException;
import com.android.volley.toolbox.HttpHeaderParser;

public final class StartupConfRequest extends Request {

    private static final String URL = "https://static.example/images/partner/assets/json/android/startup_conf.txt";

    /**
     * May be null, in which case deliverResponse drops the result.
     */
    public final Response.Listener<StartupConf> listener;

    public StartupConfRequest(Response.Listener<StartupConf> listener, Response.ErrorListener errorListener) {
        super(0, URL, errorListener);
        this.listener = listener;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // No extra headers are sent for this fixed file.
        return Collections.emptyMap();
    }

    @Override
    public final void deliverResponse(Object result) {
        if (listener != null) {
            listener.onResponse((StartupConf) result);
        }
    }

    @Override
    public final Response<StartupConf> parseNetworkResponse(NetworkResponse response) {
        try {
            checkVersionHeader(response);
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            StartupConf result = JsonMapper.fromJson(StartupConf.class, json);
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(result, entry);
        } catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        } catch (AppParseException e2) {
            ParseError error = new ParseError(e2);
            return Response.error(error);
        }
    }

    @Override
    public final VolleyError parseNetworkError(VolleyError error) {
        if (error.networkResponse != null) {
            checkVersionHeader(error.networkResponse);
        }
        return error;
    }

    /**
     * A null header map returns without posting anything, so the previous status is left as it
     * was.
     */
    public static void checkVersionHeader(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        if (headers == null) {
            return;
        }

        // Copying the headers into a TreeMap with CASE_INSENSITIVE_ORDER lets the lookup find the
        // header name whatever its case.
        TreeMap<String, String> caseInsensitiveHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        caseInsensitiveHeaders.putAll(headers);
        RequestHeaders format = new RequestHeaders();
        String headerValue = caseInsensitiveHeaders.get(format.headerName);

        // a missing header reads as 0, a value not of the form prefix + digits as -1
        int code;
        if (headerValue == null) {
            code = 0;
        } else {
            String prefix = format.paramPrefix;
            // matches() requires the whole value to be the prefix followed by one or more digits,
            // and replace then strips every occurrence of the prefix. For a prefix P, the value
            // P12 gives 12, while P alone and P12x both give -1. Too many digits for an int make
            // toIntOrNull return null, which also gives -1.
            Pattern pattern = Pattern.compile(prefix + "[\\d]+$");
            if (pattern.matcher(headerValue).matches()) {
                Integer parsed = StringsKt.toIntOrNull(
                        StringsKt.replace(headerValue, prefix, "", false));
                if (parsed != null) {
                    code = parsed;
                } else {
                    code = -1;
                }
            } else {
                code = -1;
            }
        }

        ApiStatusType statusType = null;
        // The first ApiStatusType whose code equals the number wins. A number that no type carries
        // falls back to UNKNOWN, so the method always posts a non-null value.
        for (ApiStatusType type : ApiStatusType.values()) {
            if (type.code == code) {
                statusType = type;
                break;
            }
        }
        if (statusType == null) {
            statusType = ApiStatusType.UNKNOWN;
        }
        AppStatus.serverStatus.postValue(statusType);
    }
}
