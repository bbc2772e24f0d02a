package app.activity.callback;

import android.widget.TextView;

import app.api.request.CoinRequest;
import app.api.request.NiceRestApi;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

/**
 * Runs once the profile and the purchase status have both answered: writes the member status
 * into the profile card, then loads the coin balance and the remaining like count.
 */
public final class MyPageStatusUpdater implements Runnable {
    public final MyPageActivity activity;

    public MyPageStatusUpdater(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyPageActivity activity = this.activity;
        if (!activity.isResumed) {
            return;
        }
        // Without a profile or a status the card keeps the no-profile state set by loadData.
        if (activity.myProfile != null && activity.purchaseStatus != null) {
            ((TextView) activity.profileCard.findViewById(2131297429)).setText(activity.purchaseStatus.getMemberStatusText());
        }
        if (activity.pendingRequest == null) {
            activity.pendingRequest = new CoinRequest(BaseActivity.REQUEST_CODE);
        }
        activity.pendingRequest.loadCoin(activity.coinCallback, activity.coinErrorCallback);
        if (activity.niceRequest == null) {
            activity.niceRequest = new NiceRestApi(BaseActivity.REQUEST_CODE);
        }
        activity.niceRequest.getNiceRest(activity.niceCallback, activity.niceErrorCallback);
        activity.photoDispatcher.release(activity.photoListenerA);
    }
}
