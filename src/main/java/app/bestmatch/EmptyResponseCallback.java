/*
 * Volley error listener whose onErrorResponse does nothing, so failures of requests given this
 * listener get no reaction.
 */
package app.bestmatch;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class EmptyResponseCallback implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
