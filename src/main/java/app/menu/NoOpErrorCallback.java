/*
 * An error listener that does nothing with any Volley error it receives.
 */
package app.menu;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorCallback implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
