/*
 * Success listener for requests with a Void result that takes no action on the response.
 */
package app.activity.callback;

import com.android.volley.Response;

public final class NoOpVoidCallback implements Response.Listener {
    @Override
    public final void onResponse(Object obj) {
        Void result = (Void) obj;
    }
}
