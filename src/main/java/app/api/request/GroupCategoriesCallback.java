/*
 * Converts a GroupCategories response into Result.Success for a suspended caller.
 * GroupCategoriesErrorCallback is its counterpart and reports failures as Result.Failure.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.GroupCategories;
import kotlin.coroutines.Continuation;
import com.android.volley.Response;

/**
 * Success side: the GroupCategories response reaches the
 * continuation as Result.Success.
 */
public final class GroupCategoriesCallback implements Response.Listener<GroupCategories> {
    public final Continuation<Result<? extends GroupCategories, ? extends ErrorData>> continuation;

    public GroupCategoriesCallback(Continuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResponse(GroupCategories groupCategories) {
        // This listener is declared as Response.Listener<GroupCategories>, unlike the untyped
        // listeners in this package, so it needs no cast.
        this.continuation.resumeWith(new Result.Success(groupCategories));
    }
}
