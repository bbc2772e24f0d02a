package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.GroupCategories;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;

/**
 * Success side: the response must be GroupCategories or the cast throws. It reaches the
 * continuation as Result.Success.
 */
public final class GroupCategoriesCallback<T> implements Response.Listener {
    public final Continuation<Result<? extends GroupCategories, ? extends ErrorData>> continuation;

    public GroupCategoriesCallback(SafeContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResponse(Object groupCategories) {
        this.continuation.resumeWith(new Result.Success((GroupCategories) groupCategories));
    }
}
