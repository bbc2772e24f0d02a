package app.api.request;

import java.util.Collection;

import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;
import search.SearchProfilesListener;
import app.tracking.AppUtils;

public final class SearchProfilesCallback implements s1.q_2.b_2 {
    public final s1.q_2.b_2 listener;

    public SearchProfilesCallback(SearchProfilesListener resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    public final void a(Object response) {
        SearchProfiles searchProfiles = (SearchProfiles) response;
        s1.q_2.b_2 resultCallback = this.listener;
        // Only a non-null response with at least one profile replaces the cache. Null or empty
        // results leave it unchanged.
        if (searchProfiles != null) {
            Collection collection = searchProfiles.getProfiles();
            if (!(collection == null || collection.isEmpty())) {
                AppUtils.getDefaultInstance();
                AppUtils.cachedSearchProfiles = searchProfiles.clone();
                AppUtils.searchProfilesCachedAt = System.currentTimeMillis();
            }
        }
        // The listener is always called, even with null.
        resultCallback.a(searchProfiles);
    }
}
