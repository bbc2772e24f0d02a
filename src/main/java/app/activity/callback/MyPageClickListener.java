/*
 * Another action-coded click listener for My Page. The integer given to the constructor picks one
 * branch of onClick. A branch either logs an event and routes to another screen, shows a dialog or
 * prompt on the activity, or delegates the view to the activity's own click handlers.
 */
package app.activity.callback;

import android.os.Bundle;
import android.view.View;

import app.bestmatch.ProfileDetailFragment;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupListActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class MyPageClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 4 map to fixed branches; every other value runs the default branch, which logs
     * "mphotoup" and shows the face photo prompt.
     */
    public final int action;
    public final MyPageActivity activity;

    public MyPageClickListener(MyPageActivity myPageActivity, int action) {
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
                // Code 0 logs with parameters grp_all and 0, then opens the group list with a
                // Bundle whose bundle_key_type is "my"; startActivity is the RoutingManager call
                // used here that accepts a Bundle.
                myPageActivity.logEventWithParams("grplist", "grp_all", "0");
                RoutingManager.Key routingKey = RoutingManager.Key.GROUP_LIST;
                int offset = GroupListActivity.initialValue;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_type", "my");
                RoutingManager.startActivity(myPageActivity, routingKey, bundle);
                return;
            }
            case 1:
                myPageActivity.onClickUlt(view);
                return;
            case 2:
                // getVisibility() == 0 means rewardText is VISIBLE, so the event is sphotorq1 when
                // it is shown and sphotorq2 otherwise; MyPageRefreshTask records the same names.
                myPageActivity.logEvent(myPageActivity.rewardText.getVisibility() == 0 ? "sphotorq1" : "sphotorq2");
                myPageActivity.showSubPhotoDialog();
                return;
            case 3: {
                int index = MyPageActivity.defaultIndex;
                // Code 3 opens the profile detail pager with arguments from
                // ProfileDetailPagerActivity.createArguments(0, REFER_TO) and logs nothing.
                RoutingManager.startActivity(myPageActivity, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW,
                        ProfileDetailPagerActivity.createArguments(0, ProfileDetailFragment.DisplayType.REFER_TO));
                return;
            }
            case 4:
                myPageActivity.onClickEdit(view);
                return;
            default: {
                int index = MyPageActivity.defaultIndex;
                myPageActivity.logEvent("mphotoup");
                myPageActivity.showFacePhotoPrompt();
                return;
            }
        }
    }
}
