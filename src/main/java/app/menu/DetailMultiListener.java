/*
 * Follows the same dispatch pattern as the other detail-editor listeners, with a different
 * mapping. clickId 0 opens the multi-choice classification dialog, 1 calls onClickTransition, and
 * 2 or any other value opens the single-choice dialog. The clicked view is forwarded to the chosen
 * activity method.
 */
package app.menu;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageDetailEditActivity;

public final class DetailMultiListener implements View.OnClickListener {

    public final int clickId;
    public final MyPageDetailEditActivity activity;

    public DetailMultiListener(MyPageDetailEditActivity activity, int clickId) {
        this.clickId = clickId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int clickId = this.clickId;
        MyPageDetailEditActivity activity = this.activity;
        switch (clickId) {
            case 0:
                activity.onClickShowMultiClassificationDialog(view);
                return;
            case 1:
                activity.onClickTransition(view);
                return;
            case 2:
                activity.onClickShowClassificationDialog(view);
                return;
            default:
                activity.onClickShowClassificationDialog(view);
                return;
        }
    }
}
