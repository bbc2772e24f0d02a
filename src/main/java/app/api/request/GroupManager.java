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
        // Uses the same string as getTag(); keep the two in step.
        ErrorParser.getRequestQueue().cancelAll("GroupManager");
    }

    /**
     * i10 is sent as start and i11 as results; the same holds for fetchGroupByPpid.
     */
    public final void fetchMyGroups(Response.Listener resultCallback, ErrorCallback errorCallback, int i10, int i11) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "my");
        fetchGroups(hashMap, resultCallback, errorCallback, i10, i11);
    }

    public final void fetchGroupByPpid(int i10, int i11, ErrorCallback errorCallback, Response.Listener resultCallback, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "ppid");
        hashMap.put("ppid", str);
        fetchGroups(hashMap, resultCallback, errorCallback, i10, i11);
    }

    public final void searchGroups(int i10, GroupSearchResultActivity.GroupsErrorListener errorCallback,
            GroupSearchResultActivity.GroupsListener resultCallback, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "search");
        hashMap.put("query", str);
        // Search always asks for 30 results per page.
        fetchGroups(hashMap, resultCallback, errorCallback, i10, 30);
    }

    public final void fetchGroups(HashMap<String, String> map, Response.Listener resultCallback, ErrorCallback errorCallback, int i10, int i11) {
        // Copying leaves the caller's map untouched. With a LinkedHashMap, start and results come
        // after the caller's keys.
        map = new LinkedHashMap(map);
        map.put("start", String.valueOf(i10));
        map.put("results", String.valueOf(i11));
        try {
            // The request constructor declares no checked exception; this keeps the catch clause legal.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            execute(new GroupsRequest(errorCallback, resultCallback, (LinkedHashMap<String, String>) map));
        } catch (UnsupportedEncodingException e5) {
            // A failure while building the request reaches errorCallback instead of being thrown.
            errorCallback.onErrorResponse(new ParseError(e5));
        }
    }
}
