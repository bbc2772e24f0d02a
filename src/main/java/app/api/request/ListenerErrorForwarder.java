/*
 * Forwards a Volley error unchanged to an RxJava SingleEmitter, so the Single subscribed through
 * that emitter terminates with the VolleyError as its error.
 */
package app.api.request;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import io.reactivex.SingleEmitter;

public final class ListenerErrorForwarder implements Response.ErrorListener {
    public final int type;
    public final SingleEmitter callback;

    public ListenerErrorForwarder(SingleEmitter emitter, int type) {
        this.type = type;
        this.callback = emitter;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        this.callback.onError(apiError);
    }
}
