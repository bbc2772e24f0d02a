package app.activity.callback;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.NiceAddActivity;

/**
 * Runs once the likes, coins and packs requests of NiceAddActivity have all answered: shows the
 * balance gathered and hides the progress overlay. Nothing changes while the screen is paused.
 */
public final class NiceAddResultRunnable implements Runnable {

    public final NiceAddActivity activity;

    public NiceAddResultRunnable(NiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isResumed) {
            return;
        }
        activity.balanceText.setText(String.valueOf(activity.balance.getCoin()));
        activity.pointsText.setText(String.valueOf(activity.balance.getNice()));
        activity.progressLayout.setVisibility(View.GONE);
    }
}
