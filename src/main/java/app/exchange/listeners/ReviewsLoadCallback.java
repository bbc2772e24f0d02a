/*
 * Stores the reviews result on the message detail activity, null included. Unlike the profile
 * loads, this listener releases nothing on a CompletionTracker.
 */
package app.exchange.listeners;

import androidx.annotation.Nullable;

import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.entity.Reviews;

import com.android.volley.Response;

public final class ReviewsLoadCallback implements Response.Listener<Reviews> {
    public final ExchangeMessageDetailActivity activity;
    public ReviewsLoadCallback(ExchangeMessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(@Nullable Reviews result) {
        activity.reviews = result;
    }
}
