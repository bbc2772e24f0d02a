package app.exchange.listeners;

import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;

import s1.q_2;
import s1.u_2;

/**
 * On failure, reviews becomes null, the same outcome as a null response.
 */
public final class ReviewsLoadErrorCallback implements q_2.a_2 {
    public final ExchangeMessageDetailActivity activity;
    public ReviewsLoadErrorCallback(ExchangeMessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(u_2 e) {
        activity.reviews = null;
    }
}
