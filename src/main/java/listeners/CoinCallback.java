package listeners;

import com.android.volley.Response;

import app.classification.CompletionTracker;

import jp.co.weltalin.android.partnerofficial.activity.menu.NiceAddActivity;
import jp.co.weltalin.android.partnerofficial.http.response.Coin;

/**
 * Receives the coin balance (GET /coin) for NiceAddActivity: keeps the total in the screen's
 * balance, then releases its token so the screen updates once every request is done.
 */
public final class CoinCallback implements Response.Listener {

    public final NiceAddActivity activity;
    public final CompletionTracker tracker;
    public final CompletionTracker.Token token;

    public CoinCallback(NiceAddActivity activity, CompletionTracker tracker, CompletionTracker.Token token) {
        this.activity = activity;
        this.tracker = tracker;
        this.token = token;
    }

    @Override
    public final void onResponse(Object response) {
        Coin coin = (Coin) response;
        if (coin != null) {
            activity.balance.setCoin(coin.getTotalCoin());
        }
        tracker.release(token);
    }
}
