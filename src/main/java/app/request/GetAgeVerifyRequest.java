/*
 * Fetches an AgeVerify status with a GET (method code 0) to the ErrorParser.getEndpoint(9) base
 * plus /status. It decodes the body in the charset the response headers name and hands the text to
 * ViewFinder.parseAgeVerify. The parsed object goes to the listener with cache metadata taken from
 * the same headers.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.api.request.AgeVerifyOrStatusListener;
import app.error.ErrorParser;
import app.crypto2.ViewFinder;
import app.http.ApiRequest;
import json.AppParseException;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;

public final class GetAgeVerifyRequest extends ApiRequest<AgeVerify> {

    public GetAgeVerifyRequest(AgeVerifyOrStatusListener listener, Response.ErrorListener errorListener) {
        // The success listener comes first in this constructor and the error listener second. The
        // super call passes them in the error-then-success order that every super call here uses.
        super(0, errorListener, listener, ErrorParser.getEndpoint(9) + "/status");
    }

    @Override
    public final Response<AgeVerify> parseNetworkResponse(NetworkResponse networkResponse) {
        // ViewFinder parses the raw string. Encoding and parse failures are both handed back as a
        // ParseError, so the error listener receives them.
        try {
            // parseCharset reads the charset from the Content-Type header and falls back to
            // Volley's default when none is given.
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            return Response.success(ViewFinder.parseAgeVerify(parsedString), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (AppParseException e) {
            return Response.error(new ParseError(e));
        }
    }
}
