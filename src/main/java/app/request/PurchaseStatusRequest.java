/*
 * Fetches the purchase status with a GET to the ErrorParser.getEndpoint(31) base, with no path
 * suffix or query. AppUtils.parsePurchaseStatus parses the decoded body, and the GetPurchaseStatus
 * result reaches the listener with cache metadata.
 */
package app.request;

import java.io.UnsupportedEncodingException;

import app.api.request.AgeVerifyOrStatusListener;
import app.api.request.ClearingErrorListener;
import app.error.ErrorParser;
import app.http.ApiRequest;
import json.AppParseException;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus;

public final class PurchaseStatusRequest extends ApiRequest<GetPurchaseStatus> {

    /**
     * The listener comes before the error listener in this constructor, and the super call swaps
     * them into the error-then-success order.
     */
    public PurchaseStatusRequest(AgeVerifyOrStatusListener listener, ClearingErrorListener errorListener) {
        super(0, errorListener, listener, ErrorParser.getEndpoint(31));
    }

    @Override
    public final Response<GetPurchaseStatus> parseNetworkResponse(NetworkResponse networkResponse) {
        // Encoding failures and AppParseException both come back as a ParseError that carries the
        // cause. The error listener therefore sees them instead of a thrown exception.
        try {
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            return Response.success(AppUtils.parsePurchaseStatus(parsedString), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (AppParseException e) {
            return Response.error(new ParseError(e));
        }
    }
}
