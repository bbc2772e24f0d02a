/*
 * Error listener that runs the base error handling bound to the given BaseActivity, then turns the
 * detail activity's sending state off so the screen leaves its sending mode.
 */
package app.exchange.listeners;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;

import com.android.volley.VolleyError;

public final class LoadErrorCallback extends ErrorCallback {
    public final ExchangeMessageDetailActivity activity;
    public LoadErrorCallback(ExchangeMessageDetailActivity act, BaseActivity base) {
        super(base);
        this.activity = act;
    }
    @Override
    public void onErrorResponse(VolleyError e) {
        super.onErrorResponse(e);
        activity.setSendingState(false);
    }
}
