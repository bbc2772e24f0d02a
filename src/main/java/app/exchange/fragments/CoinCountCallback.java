/*
 * Receives a Volley success response, casts it to Coin and, only while MyPageFragment is resumed,
 * shows its total coin count as the coin text. A response that arrives while the fragment is not
 * resumed changes nothing.
 */
package app.exchange.fragments;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.http.response.Coin;

/**
 * Callback invoked when the coin balance is loaded successfully.
 */
public final class CoinCountCallback implements Response.Listener {
    public final MyPageFragment fragment;

    public CoinCountCallback(MyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        Coin coin = (Coin) result;
        MyPageFragment fragment = this.fragment;
        if (fragment.isResumed()) {
            fragment.setCoinText(String.valueOf(coin.getTotalCoin()));
        }
    }
}
