package app.activity.callback;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.http.response.Coin;

/**
 * Shows the coin balance on the first status card while the screen is resumed.
 */
public final class MyPageCoinCallback implements Response.Listener {
    public final MyPageActivity activity;

    public MyPageCoinCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        final Coin coin = (Coin) response;
        if (activity.isResumed) {
            MyPageActivity.showFirstCardStatus(activity, String.valueOf(coin.getTotalCoin()));
        }
    }
}
