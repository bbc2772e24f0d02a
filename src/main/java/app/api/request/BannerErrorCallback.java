/*
 * Error side of GroupPageLoader.getGroupPage: ErrorParser.parse turns the Volley error into
 * ErrorData, which reaches the continuation shared with BannerPositionCallback as Result.Failure.
 */
package app.api.request;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import app.error.ErrorParser;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class BannerErrorCallback implements Response.ErrorListener {
    public final Continuation<Result<? extends List<? extends BannerPosition>, ? extends ErrorData>> continuation;

    public BannerErrorCallback(SafeContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        // Nothing is written to PageCache on failure, so the next call for the same slot sends a
        // fresh request.
        this.continuation.resumeWith(new Result.Failure(ErrorParser.parse(apiError)));
    }
}
