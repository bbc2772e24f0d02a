/*
 * Returns the coin balance from ErrorParser's static coin cache or from the network. loadCoin
 * answers at once with a clone of the cached Coin when one exists and the ViewFinder check passes.
 * Otherwise it sends a request whose listeners refresh the cache or reset its time.
 */
package app.api.request;

import app.callback.ErrorCallback;
import app.crypto2.ViewFinder;
import app.error.ErrorParser;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.http.response.Coin;

public final class CoinRequest extends RequestDispatcher {
	public final ErrorParser manager;

	@Deprecated
	public CoinRequest(int i) {
		super(0);
		this.manager = ErrorParser.getInstance();
	}

	public final void loadCoin(Response.Listener callbacks, ErrorCallback errorCallback) {
		this.manager.getClass();
		// a cached coin balance is reused until it is older than five minutes
		boolean isPresent = ErrorParser.coinCache != null;
		if (isPresent) {
			long ttl = ErrorParser.coinCacheTime;
			// ViewFinder.isExpired is given the stored time and a limit of 300000 ms.
			isPresent = !ViewFinder.isExpired(ttl, 300000L);
		} else {
			isPresent = false;
		}
		// The caller gets a clone, not the instance held in coinCache.
		Coin coin = isPresent ? ErrorParser.coinCache.clone() : null;
		if (coin != null) {
			callbacks.onResponse(coin);
		} else {
			CoinCachingListener listener = new CoinCachingListener(this, callbacks);
			CoinErrorListener coinErrorListener = new CoinErrorListener(this, errorCallback);
			// Written fully qualified because this class has the same simple name.
			app.request.CoinRequest request = new app.request.CoinRequest(listener, coinErrorListener);
			execute(request);
		}
	}
}
