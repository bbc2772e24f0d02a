/*
 * Searches profiles with a GET and offers buildProfileSearchParams to build a paging map. The map
 * becomes the query after ? on the ErrorParser.getEndpoint(1) base. The decoded reply is parsed by
 * ViewFinder.parseSearchProfiles into the SearchProfiles object the listener receives.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.error.ErrorParser;
import app.crypto2.ViewFinder;
import app.http.ApiRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import app.photo.RequestParams;
import com.android.volley.toolbox.HttpHeaderParser;

import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;

import org.json.JSONException;

public final class SearchProfilesRequest extends ApiRequest<SearchProfiles> {

    public SearchProfilesRequest(Response.ErrorListener errorListener, Response.Listener<SearchProfiles> listener, HashMap<String, String> profileParams) {
        super(0, errorListener, listener, ErrorParser.getEndpoint(1) + "?" + RequestParams.toQueryString(profileParams));
    }

    /**
     * Builds a plain HashMap rather than using RequestParams.create() as GetRelationRequest does,
     * so only the three keys set here are present. For start 21 and results 20 it yields start=21,
     * results=20 and opt_prf=1. Neither number is checked, so zero or negative values are sent as
     * given.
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
    public final Response<SearchProfiles> parseNetworkResponse(NetworkResponse networkResponse) {
        // Decode and JSON failures are returned as a ParseError so the error listener sees them.
        try {
            // The charset comes from the response headers, or from Volley's default when they name
            // none.
            String parsedString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            return Response.success(ViewFinder.parseSearchProfiles(parsedString), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
