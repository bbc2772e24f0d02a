package app.api.request;

import search.SearchProfilesErrorListener;
import app.tracking.AppUtils;

public final class ErrorListenerClearer implements s1.q_2.a_2 {
    public final s1.q_2.a_2 errorListener;

    public ErrorListenerClearer(SearchProfilesErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public final void a(s1.u_2 apiError) {
        s1.q_2.a_2 errorListener = this.errorListener;
        AppUtils.getDefaultInstance();
        // The search cache timestamp is zeroed on every error, before the listener runs.
        AppUtils.searchProfilesCachedAt = 0L;
        errorListener.a(apiError);
    }
}
