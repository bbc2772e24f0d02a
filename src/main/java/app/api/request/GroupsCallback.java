package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;

/**
 * Success side: the response must be Groups or the cast throws. It arrives as Result.Success.
 */
public final class GroupsCallback<T> implements Response.Listener {
    public final Continuation<Result<? extends Groups, ? extends ErrorData>> continuation;

    public GroupsCallback(SafeContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResponse(Object groups) {
        this.continuation.resumeWith(new Result.Success((Groups) groups));
    }
}
