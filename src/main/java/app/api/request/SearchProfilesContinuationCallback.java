/*
 * Success side of a coroutine-wrapped profile search: the Volley response is cast to
 * SearchProfiles and resumes the SafeContinuation with Result.Success. Unlike
 * SearchProfilesCallback, it writes nothing to AppUtils.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;

public final class SearchProfilesContinuationCallback<T> implements Response.Listener {
    public final Continuation<Result<? extends SearchProfiles, ? extends ErrorData>> continuation;

    public SearchProfilesContinuationCallback(SafeContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResponse(Object searchProfiles) {
        this.continuation.resumeWith(new Result.Success((SearchProfiles) searchProfiles));
    }
}
