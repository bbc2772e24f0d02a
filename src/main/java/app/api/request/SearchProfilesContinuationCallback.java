package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;

/**
 * Success side of the profile search: the response must be SearchProfiles or the cast throws.
 */
public final class SearchProfilesContinuationCallback<T> implements s1.q_2.b_2 {
    public final lc.d_2<Result<? extends SearchProfiles, ? extends ErrorData>> continuation;

    public SearchProfilesContinuationCallback(lc.h_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void a(Object searchProfiles) {
        this.continuation.f(new Result.Success((SearchProfiles) searchProfiles));
    }
}
