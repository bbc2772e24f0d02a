/*
 * Handles a failed reviews request by clearing the activity's reviews. It implements Volley's
 * ErrorListener directly, so none of the shared ErrorCallback handling runs for this failure.
 */
package app.exchange.listeners;

import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ReviewsLoadErrorCallback implements Response.ErrorListener {
    public final ExchangeMessageDetailActivity activity;
    public ReviewsLoadErrorCallback(ExchangeMessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError e) {
        activity.reviews = null;
    }
}
