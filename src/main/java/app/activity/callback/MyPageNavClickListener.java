/*
 * Click listener for My Page navigation items, with the branch chosen by the action code passed at
 * construction. The branches route to coin history, my posts or the profile detail pager, show the
 * face photo prompt, delegate to onClickEdit, or, by default, start home routing.
 */
package app.activity.callback;

import android.os.Bundle;
import android.view.View;

import app.bestmatch.ProfileDetailFragment;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class MyPageNavClickListener implements View.OnClickListener {
    /**
     * Values 0 to 4 have their own branches; anything else falls to the default, which calls
     * startHomeRouting without logging.
     */
    public final int action;
    public final MyPageActivity activity;

    public MyPageNavClickListener(MyPageActivity myPageActivity, int action) {
        this.action = action;
        this.activity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MyPageActivity myPageActivity = this.activity;
        switch (action) {
            case 0: {
                int index = MyPageActivity.defaultIndex;
                myPageActivity.logEvent("coincnt");
                RoutingManager.start(myPageActivity, RoutingManager.Key.COIN_HISTORY);
                return;
            }
            case 1:
                // summaryText visibility 0 (VISIBLE) selects mphotorq1, otherwise mphotorq2, the
                // same names MyPageRefreshTask records for the main photo request target.
                myPageActivity.logEvent(myPageActivity.summaryText.getVisibility() == 0 ? "mphotorq1" : "mphotorq2");
                myPageActivity.showFacePhotoPrompt();
                return;
            case 2: {
                int index = MyPageActivity.defaultIndex;
                myPageActivity.logEventWithParams("post", "post_all", "0");
                RoutingManager.start(myPageActivity, RoutingManager.Key.MY_POST);
                return;
            }
            case 3:
                // Code 3 does nothing until myProfile is set; once it is, its pid is added under
                // "pid" to pager arguments built for the MY display type.
                if (myPageActivity.myProfile != null) {
                    myPageActivity.logEvent("chkprf");
                    String pid = myPageActivity.myProfile.getPid();
                    Bundle createArguments = ProfileDetailPagerActivity.createArguments(0, ProfileDetailFragment.DisplayType.MY);
                    createArguments.putString("pid", pid);
                    RoutingManager.startActivity(myPageActivity, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, createArguments);
                }
                return;
            case 4:
                myPageActivity.onClickEdit(view);
                return;
            default: {
                int index = MyPageActivity.defaultIndex;
                myPageActivity.startHomeRouting();
                return;
            }
        }
    }
}
