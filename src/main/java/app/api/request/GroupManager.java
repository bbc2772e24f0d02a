/*
 * Builds group listing requests and sends them through the inherited execute. Each public fetch
 * fills a map with a type and that type's own parameters (my; ppid with ppid; search with query)
 * and hands it to fetchGroups. fetchGroups adds the paging parameters and queues a GroupsRequest.
 * cancelRequests cancels whatever is queued under the same string that getTag returns.
 */
package app.api.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupSearchResultActivity;
import app.error.ErrorParser;
import app.request.GroupsRequest;
import com.android.volley.Response;
import com.android.volley.ParseError;

public final class GroupManager extends NamedRequest {
    public GroupManager() {
    }

    public GroupManager(int i) {
        super(i);
    }

    @Override
    public final String getTag() {
        return "GroupManager";
    }

    public final void cancelRequests() {
        // Cancels by the literal tag "GroupManager"; requests queued under any other tag are left
        // alone.
        ErrorParser.getRequestQueue().cancelAll("GroupManager");
    }

    /**
     * start and results are sent as the start and results parameters; the same holds for fetchGroupByPpid.
     */
    public final void fetchMyGroups(Response.Listener resultCallback, ErrorCallback errorCallback, int start, int results) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "my");
        fetchGroups(hashMap, resultCallback, errorCallback, start, results);
    }

    public final void fetchGroupByPpid(int start, int results, ErrorCallback errorCallback, Response.Listener resultCallback, String ppid) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "ppid");
        // ppid is stored as given; HashMap accepts null, so a null ppid becomes a null parameter
        // value.
        hashMap.put("ppid", ppid);
        fetchGroups(hashMap, resultCallback, errorCallback, start, results);
    }

    public final void searchGroups(int start, GroupSearchResultActivity.GroupsErrorListener errorCallback,
            GroupSearchResultActivity.GroupsListener resultCallback, String query) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "search");
        hashMap.put("query", query);
        // Search pages are fixed at 30 results, so start 0 sends start "0" and results "30".
        fetchGroups(hashMap, resultCallback, errorCallback, start, 30);
    }

    public final void fetchGroups(HashMap<String, String> map, Response.Listener resultCallback, ErrorCallback errorCallback, int start, int results) {
        // Copying into a LinkedHashMap leaves the caller's map unchanged. The copied entries keep
        // the source map's iteration order, and start and results are always appended after them.
        map = new LinkedHashMap(map);
        map.put("start", String.valueOf(start));
        map.put("results", String.valueOf(results));
        try {
            // The request constructor declares no checked exception; this keeps the catch clause legal.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            execute(new GroupsRequest(errorCallback, resultCallback, (LinkedHashMap<String, String>) map));
        } catch (UnsupportedEncodingException e5) {
            errorCallback.onErrorResponse(new ParseError(e5));
        }
    }
}
