/*
 * Builds post search parameters and sends them as a SearchPostsRequest. loadMyPosts fills the map
 * for the "me" type. sendRequest queues the request and routes a build failure to the error
 * listener as a ParseError. getTag returns "SearchPostManager".
 */
package app.api.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.callback.ErrorCallback;
import app.request.SearchPostsRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;

public final class SearchPostManager extends NamedRequest {
    public SearchPostManager(int i) {
        super(i);
    }

    @Override
    public final String getTag() {
        return "SearchPostManager";
    }

    /**
     * Fetches type "me" with photo_only fixed at 0; resultCount is sent as results, so 20 becomes "20".
     */
    public final void loadMyPosts(Response.Listener resultCallback, ErrorCallback errorListener, String optPrf, String str2, int resultCount) {
        boolean isNullOrEmpty;
        Map hashMap = new HashMap();
        hashMap.put("type", "me");
        hashMap.put("opt_prf", optPrf);
        hashMap.put("photo_only", "0");
        // A null or empty str2 leaves items_start_id out of the map rather than sending it blank.
        isNullOrEmpty = androidx.activity.PartnerUtils.isNullOrEmpty(str2);
        if (!isNullOrEmpty) {
            hashMap.put("items_start_id", str2);
        }
        hashMap.put("results", String.valueOf(resultCount));
        sendRequest(errorListener, resultCallback, hashMap);
    }

    public final void sendRequest(Response.ErrorListener errorListener, Response.Listener resultCallback, Map<String, String> map) {
        try {
            // The request constructor declares no checked exception; this keeps the catch clause legal.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            // The error listener must be an ErrorCallback, because it is cast to one here; any
            // other Response.ErrorListener throws ClassCastException.
            execute(new SearchPostsRequest((ErrorCallback) errorListener, resultCallback, (HashMap) map));
        } catch (UnsupportedEncodingException e5) {
            errorListener.onErrorResponse(new ParseError(e5));
        }
    }
}
