/*
 * On click, opens the My Page description editor for a result, passing arguments that
 * MyProfileActivity.createArguments builds from the activity's myProfile. The profile is read at
 * click time, so the arguments reflect whatever profile is loaded at that moment.
 */
package app.activity.callback;

import android.view.View;

import app.menu.MyProfileActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class MyPageDescEditClickListener implements View.OnClickListener {

    public final MyPageActivity myPageActivity;

    public MyPageDescEditClickListener(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        RoutingManager.startForResultWithBundle(this.myPageActivity, RoutingManager.Key.MY_PAGE_MY_DESC_EDIT, MyProfileActivity.createArguments(this.myPageActivity.myProfile));
    }
}
