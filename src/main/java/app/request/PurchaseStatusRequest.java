package app.request;

import java.io.UnsupportedEncodingException;

import app.api.request.AgeVerifyOrStatusListener;
import app.api.request.ClearingErrorListener;
import app.config.ErrorParser;
import app.http.ApiRequest;
import app.json.AppParseException;
import app.net.ApiCallbacks;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus;

/**
 * Fetches the purchase status. The endpoint takes no path segment or query parameters, so the
 * request carries no caller data.
 */
public final class PurchaseStatusRequest extends ApiRequest<GetPurchaseStatus> {

    public PurchaseStatusRequest(AgeVerifyOrStatusListener listener, ClearingErrorListener errorListener) {
        super(0, errorListener, listener, ErrorParser.getEndpoint(31));
    }

    @Override
    public final ApiCallbacks<GetPurchaseStatus> parseNetworkResponse(NetworkResponse networkResponse) {
        // Decoding and parsing failures come back as an error result instead of being thrown, so
        // the error listener receives them.
        try {
            String parsedString = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            return new ApiCallbacks<>(AppUtils.parsePurchaseStatus(parsedString), HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return new ApiCallbacks<>(new JsonError(e));
        } catch (AppParseException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }
}
