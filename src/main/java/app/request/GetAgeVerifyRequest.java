package app.request;

import java.io.UnsupportedEncodingException;

import app.api.request.AgeVerifyOrStatusListener;
import app.config.ErrorParser;
import app.crypto2.ViewFinder;
import app.http.ApiRequest;
import app.json.AppParseException;
import app.net.ApiCallbacks;
import app.net.ApiCallbacks.ErrorListener;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;

public final class GetAgeVerifyRequest extends ApiRequest<AgeVerify> {

    public GetAgeVerifyRequest(AgeVerifyOrStatusListener listener, ErrorListener errorListener) {
        // Queries the /status sub-path of the endpoint with no parameters.
        super(0, errorListener, listener, ErrorParser.getEndpoint(9) + "/status");
    }

    @Override
    public final ApiCallbacks<AgeVerify> parseNetworkResponse(NetworkResponse networkResponse) {
        // ViewFinder parses the raw string. Encoding and parse failures are both handed back as a
        // JsonError, so the error listener receives them.
        try {
            String parsedString = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            return new ApiCallbacks<>(ViewFinder.parseAgeVerify(parsedString), HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return new ApiCallbacks<>(new JsonError(e));
        } catch (AppParseException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }
}
