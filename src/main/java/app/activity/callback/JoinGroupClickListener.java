/*
 * Click handler for the My Page screen: each click logs the "joingrp" event through the activity
 * and then starts the screen that RoutingManager maps to Key.GROUP_TAB, in that order.
 */
package app.activity.callback;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class JoinGroupClickListener implements View.OnClickListener {

    public final MyPageActivity myPageActivity;

    public JoinGroupClickListener(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity activity = this.myPageActivity;
        activity.logEvent("joingrp");
        RoutingManager.start(activity, RoutingManager.Key.GROUP_TAB);
    }
}
