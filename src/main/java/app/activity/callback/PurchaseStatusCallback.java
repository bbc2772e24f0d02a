/*
 * Success handler for the purchase-status request on My Page: while the screen is resumed it
 * stores the GetPurchaseStatus and releases the second reward token. When the screen is paused it
 * returns before storing or releasing anything.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus;

import com.android.volley.Response;

public final class PurchaseStatusCallback implements Response.Listener {

    public final MyPageActivity activity;

    public PurchaseStatusCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        final GetPurchaseStatus purchaseStatus = (GetPurchaseStatus) response;
        if (!activity.isResumed) {
            return;
        }
        activity.purchaseStatus = purchaseStatus;
        activity.rewardDispatcher.release(activity.rewardListenerB);
    }
}
