/*
 * Success handler for the nice-add request: when resumed and given a response, it shows a toast,
 * subtracts the used coins and adds the granted count to the local balance, refreshes both
 * counters and hides the progress layout.
 */
package app.activity.callback;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.NiceAddActivity;
import jp.co.weltalin.android.partnerofficial.entity.CoinNice;
import jp.co.weltalin.android.partnerofficial.entity.PostNiceRest;

import adid.ToastUtils;

import androidx.activity.PartnerUtils;

import com.android.volley.Response;

public final class NiceAddCallback implements Response.Listener {

    public final NiceAddActivity activity;

    public NiceAddCallback(NiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        final PostNiceRest postNiceRest = (PostNiceRest) response;
        // A null response or a paused screen leaves the balance unchanged.
        if (!activity.isResumed || postNiceRest == null) {
            return;
        }
        ToastUtils.showToast(0, PartnerUtils.getStringRes(2131821274));
        final CoinNice balance = activity.balance;
        // Example: coin 100, nice 5, used coin 30 and addcnt 3 give coin 70 and nice 8.
        balance.setCoin(balance.getCoin() - postNiceRest.getUsedCoin());
        balance.setNice(balance.getNice() + postNiceRest.getAddcnt());
        activity.balanceText.setText(String.valueOf(activity.balance.getCoin()));
        activity.pointsText.setText(String.valueOf(activity.balance.getNice()));
        activity.progressLayout.setVisibility(View.GONE);
    }
}
