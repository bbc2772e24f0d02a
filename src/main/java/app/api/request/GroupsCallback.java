/*
 * Delivers a Groups response to a suspended caller as Result.Success; failures go through
 * GroupsErrorCallback, which resumes the caller with Result.Failure instead.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import kotlin.coroutines.Continuation;
import com.android.volley.Response;

/**
 * Success side: the Groups response arrives as Result.Success.
 */
public final class GroupsCallback implements Response.Listener<Groups> {
    public final Continuation<Result<? extends Groups, ? extends ErrorData>> continuation;

    public GroupsCallback(Continuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResponse(Groups groups) {
        this.continuation.resumeWith(new Result.Success(groups));
    }
}
