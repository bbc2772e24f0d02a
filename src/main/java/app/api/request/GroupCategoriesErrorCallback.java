/*
 * Reports a failed GroupCategories request to a suspended caller: ErrorParser.parse converts the
 * VolleyError to ErrorData, and the continuation resumes with Result.Failure.
 */
package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.http.response.GroupCategories;
import app.error.ErrorParser;
import kotlin.coroutines.Continuation;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class GroupCategoriesErrorCallback implements Response.ErrorListener {
    public final Continuation<Result<? extends GroupCategories, ? extends ErrorData>> continuation;

    public GroupCategoriesErrorCallback(Continuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        // The continuation resumes normally, carrying a Failure value, so callers branch on the
        // Result type instead of catching.
        this.continuation.resumeWith(new Result.Failure(ErrorParser.parse(apiError)));
    }
}
