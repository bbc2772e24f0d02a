/*
 * Forwards every click on a MyPageStandardEditView to that view's onClickClassification, passing
 * the clicked view along. Each branch of the switch, default included, makes the same call, so any
 * action value gives the same result.
 */
package app.adapter;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.view.mypage.MyPageStandardEditView;

/**
 * リスナ: MyPageStandardEditView のクリックリスナー
 */
public class MyPageEditDefaultClickListener implements View.OnClickListener {

    // 編集項目の参照
    public final MyPageStandardEditView view;
    // アクション種
    public final int action;

    public MyPageEditDefaultClickListener(MyPageStandardEditView view, final int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.view.onClickClassification(view);
                return;
            case 1:
                this.view.onClickClassification(view);
                return;
            case 2:
                this.view.onClickClassification(view);
                return;
            default:
                this.view.onClickClassification(view);
                return;
        }
    }
}
