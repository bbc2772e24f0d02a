/*
 * Success wrapper for profile search. When the response holds a non-empty profile list, a clone of
 * it goes to AppUtils.searchProfiles and the current time to AppUtils.savedTime. The original
 * response is then passed to the wrapped listener.
 */
package app.api.request;

import java.util.Collection;

import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;
import app.tracking.AppUtils;
import com.android.volley.Response;

public final class SearchProfilesCallback implements Response.Listener {
    public final Response.Listener listener;

    public SearchProfilesCallback(Response.Listener resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    public final void onResponse(Object response) {
        SearchProfiles searchProfiles = (SearchProfiles) response;
        Response.Listener resultCallback = this.listener;
        // A null response, or a null or empty profile list, skips caching but is still forwarded,
        // so any earlier cached results stay in place.
        if (searchProfiles != null) {
            Collection collection = searchProfiles.getProfiles();
            if (!(collection == null || collection.isEmpty())) {
                AppUtils.getInstance();
                AppUtils.searchProfiles = searchProfiles.clone();
                AppUtils.savedTime = System.currentTimeMillis();
            }
        }
        resultCallback.onResponse(searchProfiles);
    }
}
