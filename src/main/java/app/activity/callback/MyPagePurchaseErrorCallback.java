/*
 * Failure handler for the purchase-status request on My Page: after the base error handling, and
 * only while resumed, it nulls purchaseStatus and releases the second reward token, matching what
 * PurchaseStatusCallback does with a result.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

import app.callback.ErrorCallback;

import com.android.volley.VolleyError;

public final class MyPagePurchaseErrorCallback extends ErrorCallback {

    public final MyPageActivity activity;

    public MyPagePurchaseErrorCallback(MyPageActivity activity, BaseActivity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (!activity.isResumed) {
            return;
        }
        activity.purchaseStatus = null;
        activity.rewardDispatcher.release(activity.rewardListenerB);
    }
}
