/*
 * Routes a click on the detail editor to one of two dialog openers by clickId. Id 1 opens the
 * multi-choice classification dialog; ids 0, 2, 3 and any other value open the single-choice one.
 * The clicked view is passed on unchanged to the activity method.
 */
package app.menu;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageDetailEditActivity;

public final class DetailClassificationListener implements View.OnClickListener {

    public final int clickId;
    public final MyPageDetailEditActivity activity;

    public DetailClassificationListener(MyPageDetailEditActivity activity, int clickId) {
        this.clickId = clickId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int clickId = this.clickId;
        MyPageDetailEditActivity activity = this.activity;
        switch (clickId) {
            case 0:
                activity.onClickShowClassificationDialog(view);
                return;
            case 1:
                activity.onClickShowMultiClassificationDialog(view);
                return;
            case 2:
                activity.onClickShowClassificationDialog(view);
                return;
            case 3:
                activity.onClickShowClassificationDialog(view);
                return;
            default:
                activity.onClickShowClassificationDialog(view);
                return;
        }
    }
}
