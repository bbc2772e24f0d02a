/*
 * Before passing a Coin on, stores a clone of it in ErrorParser.coinCache and the current time in
 * coinCacheTime. loadCoin compares that time with its five minute limit.
 */
package app.api.request;

import app.error.ErrorParser;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.http.response.Coin;

public final class CoinCachingListener implements Response.Listener {
	public final Response.Listener listener;
	public final CoinRequest store;

	public CoinCachingListener(CoinRequest coinRequest, Response.Listener callbacks) {
		this.store = coinRequest;
		this.listener = callbacks;
	}

	@Override
	public final void onResponse(Object obj) {
		Coin coin = (Coin) obj;
		ErrorParser manager = this.store.manager;
		manager.getClass();
		ErrorParser.coinCache = coin.clone();
		// The time is set after the clone, so the cache and its timestamp change together.
		ErrorParser.coinCacheTime = System.currentTimeMillis();
		this.listener.onResponse(coin);
	}
}
