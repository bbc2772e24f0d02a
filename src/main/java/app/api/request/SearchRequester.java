/*
 * Builds tag search parameters and sends them as a TagsRequest. searchByQuery fixes type to
 * search, results to 10 and items_start_id to an empty string. sendSearchRequest queues the
 * request without the timeout policy and reports a build failure to errorListener as a ParseError.
 */
package app.api.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.request.TagsRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;

public final class SearchRequester extends RequestDispatcher {
    public SearchRequester(int i) {
        super(0);
    }

    public final void searchByQuery(Response.ErrorListener errorListener, Response.Listener resultCallback, String str) {
        Map hashMap = new HashMap();
        hashMap.put("type", "search");
        hashMap.put("query", str);
        // items_start_id is sent present but empty, whereas SearchPostManager leaves it out when
        // blank.
        hashMap.put("items_start_id", "");
        // String.valueOf(10) sends the page size as the text "10".
        hashMap.put("results", String.valueOf(10));
        sendSearchRequest(errorListener, resultCallback, (HashMap) hashMap);
    }

    public final void sendSearchRequest(Response.ErrorListener errorListener, Response.Listener resultCallback, HashMap<String, String> hashMap) {
        try {
            // The request constructor declares no checked exception; this keeps the catch clause legal.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            execute(new TagsRequest(errorListener, resultCallback, hashMap));
        } catch (UnsupportedEncodingException e5) {
            errorListener.onErrorResponse(new ParseError(e5));
        }
    }
}
