/*
 * Dispatches detail-editor clicks by clickId. 0 logs a back event and closes the activity, 1 opens
 * the multi-choice classification dialog, 2 calls onClickTransition, and 3 or any other value
 * opens the single-choice dialog. Every branch except 0 hands the clicked view to the activity.
 */
package app.menu;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageDetailEditActivity;

public final class DetailEditButtonListener implements View.OnClickListener {

    public final int clickId;
    public final MyPageDetailEditActivity activity;

    public DetailEditButtonListener(MyPageDetailEditActivity activity, int clickId) {
        this.clickId = clickId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int clickId = this.clickId;
        MyPageDetailEditActivity activity = this.activity;
        switch (clickId) {
            case 0:
                int i = MyPageDetailEditActivity.NOT_SET;
                activity.logEvent("back_btn");
                activity.finish();
                return;
            case 1:
                activity.onClickShowMultiClassificationDialog(view);
                return;
            case 2:
                activity.onClickTransition(view);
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
