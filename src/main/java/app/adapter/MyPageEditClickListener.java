/*
 * Routes clicks on a MyPageStandardEditView by the action code fixed at construction, not by the
 * clicked view. Action 0 opens a list picker of age options, but only when the view has a profile
 * and a classification listener. Every other action code, unknown ones included, hands the clicked
 * view to the edit view's onClickClassification.
 */
package app.adapter;

import android.view.View;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentActivity;

import app.common.ui.ProfileHelper;
import app.dialog.ListPickerDialogFragment;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.view.mypage.MyPageStandardEditView;

/**
 * リスナ: MyPageStandardEditView のクリックリスナー
 */
public class MyPageEditClickListener implements View.OnClickListener {
    // 編集項目の参照
    public final MyPageStandardEditView view;
    // アクション種
    public final int action;

    // コンストラクタ
    public MyPageEditClickListener(MyPageStandardEditView view, final int action) {
        this.view = view;
        this.action = action;

    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                if (this.view.profile != null) {
                    MyPageStandardEditView.OnClassificationClickListener classificationListener = this.view.classificationListener;
                    if (classificationListener != null) {
                        // The listener is cast to MyPageActivity to reach its fragment manager, so
                        // whatever registers it must be that activity.
                        FragmentActivity activity = (MyPageActivity) classificationListener;
                        // The picker is created with code 8 (the sub-photo menu in
                        // ProfilePhotoAdapter uses 7) and is shown with no tag.
                        ListPickerDialogFragment.newInstance(8, PartnerUtils.getStringRes(2131821083), ProfileHelper.buildAgeOptions()).show(activity.getSupportFragmentManager(), null);
                    }
                }
                return;
            case 1:
                this.view.onClickClassification(view);
                return;
            case 2:
                this.view.onClickClassification(view);
                return;
            case 3:
                this.view.onClickClassification(view);
                return;
            default:
                this.view.onClickClassification(view);
                return;
        }
    }
}
