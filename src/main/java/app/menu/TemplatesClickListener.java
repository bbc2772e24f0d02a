/*
 * One click listener serves two controls of the description templates screen, told apart by the
 * action code passed in. Action 0 simply closes the screen. Any other code either returns the
 * displayed description text to the caller or opens a confirmation dialog first. The choice
 * depends on whether the activity already holds a myDesc value.
 */
package app.menu;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescTemplatesActivity;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import app.dialog.TextDialogFragment;

public final class TemplatesClickListener implements View.OnClickListener {

    public final MyPageMyDescTemplatesActivity activity;

    public TemplatesClickListener(MyPageMyDescTemplatesActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    public final int action;
    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                MyPageMyDescTemplatesActivity a = activity;
                a.finish();
                return;
            }
            default: {
                MyPageMyDescTemplatesActivity a = activity;
                // When myDesc is null or empty, the text in descriptionView is returned under the
                // extra "my_desc". The result code is -1, which is Activity.RESULT_OK, and then
                // the screen closes.
                if (androidx.activity.PartnerUtils.isNullOrEmpty(a.myDesc)) {
                    Intent intent = new Intent();
                    intent.putExtra("my_desc", a.descriptionView.getText().toString());
                    a.setResult(-1, intent);
                    a.finish();
                } else {
                    // When myDesc has content, the screen stays open and a confirmation dialog
                    // with the tag "dialog" is shown. Whatever follows is left to the handler of
                    // that dialog id.
                    TextDialogFragment textDialogFragment = TextDialogFragment.newInstance(
                            DialogId.MY_PAGE_MY_DESC_TEMPLATES_ACTIVITY_CONFIRM,
                            androidx.activity.PartnerUtils.getStringRes(2131821386),
                            androidx.activity.PartnerUtils.getStringRes(2131821384),
                            androidx.activity.PartnerUtils.getStringRes(2131821385),
                            androidx.activity.PartnerUtils.getStringRes(2131820718)
                    );
                    textDialogFragment.show(a.getSupportFragmentManager(), "dialog");
                }
            }
        }
    }

}
