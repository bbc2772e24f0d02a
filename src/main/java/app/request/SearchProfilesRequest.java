package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.config.ErrorParser;
import app.crypto2.ViewFinder;
import app.http.ApiRequest;
import app.net.ApiCallbacks;
import app.net.ApiCallbacks.ErrorListener;
import app.net.ApiCallbacks.ResultCallback;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.photo.RequestParams;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;

import org.json.JSONException;

public final class SearchProfilesRequest extends ApiRequest<SearchProfiles> {

    public SearchProfilesRequest(ErrorListener errorListener, ResultCallback<SearchProfiles> listener, HashMap<String, String> profileParams) {
        super(0, errorListener, listener, ErrorParser.getEndpoint(1) + "?" + RequestParams.toQueryString(profileParams));
    }

    /**
     * Uses a plain HashMap rather than RequestParams.createParams, so the map holds only these
     * three keys. For start 21 and results 20 it holds start=21, results=20 and opt_prf=1.
     */
    public static HashMap<String, String> buildProfileSearchParams(int start, int results) {
        final String optPrf = "1";

        HashMap<String, String> profileParams = new HashMap<>();
        profileParams.put("start", String.valueOf(start));
        profileParams.put("results", String.valueOf(results));
        profileParams.put("opt_prf", optPrf);
        return profileParams;
    }

    @Override
    public final ApiCallbacks<SearchProfiles> parseNetworkResponse(NetworkResponse networkResponse) {
        // Decode and JSON failures are returned as a JsonError so the error listener sees them.
        try {
            String parsedString = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            return new ApiCallbacks<>(ViewFinder.parseSearchProfiles(parsedString), HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return new ApiCallbacks<>(new JsonError(e));
        } catch (JSONException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }
}
