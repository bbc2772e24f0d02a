/*
 * On a coin request error, sets ErrorParser.coinCacheTime to zero and then forwards the error. The
 * cached Coin object itself is left in place.
 */
package app.api.request;

import app.callback.ErrorCallback;
import app.error.ErrorParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CoinErrorListener implements Response.ErrorListener {
	public final Response.ErrorListener errorListener;
	public final CoinRequest store;

	public CoinErrorListener(CoinRequest coinRequest, ErrorCallback callback) {
		this.store = coinRequest;
		this.errorListener = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		ErrorParser manager = this.store.manager;
		manager.getClass();
		// Only the timestamp changes here; coinCache keeps its last value.
		ErrorParser.coinCacheTime = 0L;
		this.errorListener.onErrorResponse(error);
	}
}
