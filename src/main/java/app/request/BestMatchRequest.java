/*
 * Fetches best-match results from ErrorParser.getEndpoint(24) with method 0 (Volley's GET code),
 * with the caller's parameters appended as a query string, and parses the body into a BestMatch.
 * Before parsing, processHeaders reads the Expires header and stores it in the static
 * ErrorParser.lastExpires. That shared field therefore changes on every response that has headers,
 * even one whose body then fails to parse. Charset and parse failures both come back as a
 * ParseError that wraps the cause.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import app.error.ErrorParser;
import app.api.request.BestMatchOrProfileListener;
import app.api.request.ErrorForwardingListener;
import app.photo.RequestParams;
import jp.co.weltalin.android.partnerofficial.http.response.BestMatch;
import androidx.activity.PartnerUtils;
import app.http.ApiRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import json.AppParseException;

public final class BestMatchRequest extends ApiRequest<BestMatch> {

    public BestMatchRequest(ErrorForwardingListener e, BestMatchOrProfileListener l, HashMap<String, String> p) {
        super(0, e, l, ErrorParser.getEndpoint(24) + "?" + RequestParams.toQueryString(p));
    }

    @Override
    public final Response<BestMatch> parseNetworkResponse(NetworkResponse response) {
        processHeaders(response);

        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            BestMatch result = ErrorParser.parseBestMatch(json);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(result, cacheEntry);
        } catch (UnsupportedEncodingException | AppParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * A null response or a null header map returns early and leaves lastExpires as it was. A
     * missing, empty or unparsable Expires value still overwrites it with null.
     */
    public final void processHeaders(NetworkResponse response) {
        if (response == null
                || response.headers == null) {
            return;
        }

        // expires
        Date expires = null;
        String expiresStr = response.headers.get("Expires");
        if (!PartnerUtils.isNullOrEmpty(expiresStr)) {
            try {
                // Locale.US keeps English day and month names parseable whatever the device
                // locale. The GMT time zone makes the parsed Date the instant the header names,
                // and the trailing GMT is matched as literal text.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss' GMT'", Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                expires = dateFormat.parse(expiresStr);
            } catch (ParseException e) {
                // an unparsable header leaves expires unset
            }
        }
        ErrorParser.getInstance();
        ErrorParser.lastExpires = expires;
    }
}
