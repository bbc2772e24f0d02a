/*
 * Error listener for the best match request of a LoadingRequest. It clears the owner's loading
 * flag and then forwards the error to the wrapped BestMatchErrorListener. The suspended
 * fetchBestMatch then resumes with a Failure.
 */
package app.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorForwardingListener implements Response.ErrorListener {
    public final LoadingRequest owner;
    public final Response.ErrorListener errorListener;

    public ErrorForwardingListener(LoadingRequest owner, BestMatchErrorListener errorListener) {
        this.owner = owner;
        this.errorListener = errorListener;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        LoadingRequest owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Response.ErrorListener errorListener = this.errorListener;
        Intrinsics.checkNotNullParameter(errorListener, "$errorListener");
        // Cleared before forwarding, so the flag is already false when the continuation resumes.
        owner.loading = false;
        errorListener.onErrorResponse(apiError);
    }
}
