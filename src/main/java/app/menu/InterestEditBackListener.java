/*
 * Handles two clicks on the interest editor by clickId. 0 closes the activity without saving; any
 * other value forwards the clicked view to onClickClearText. No state is kept beyond the activity
 * reference and the id.
 */
package app.menu;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageInterestEditActivity;

public final class InterestEditBackListener implements View.OnClickListener {

    public final int clickId;
    public final MyPageInterestEditActivity activity;

    public InterestEditBackListener(MyPageInterestEditActivity activity, int clickId) {
        this.clickId = clickId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int clickId = this.clickId;
        MyPageInterestEditActivity activity = this.activity;
        switch (clickId) {
            case 0:
                int i = MyPageInterestEditActivity.NONE;
                activity.finish();
                return;
            default:
                activity.onClickClearText(view);
                return;
        }
    }
}
