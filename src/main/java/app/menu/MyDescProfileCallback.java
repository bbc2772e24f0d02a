/*
 * Receives the loaded profile for the self-description editor. When the activity is resumed and a
 * profile arrived, it hides the spinner and stores the profile. If the profile has a description,
 * its state decides between showing an information dialog and filling the editor with the stored
 * text. A profile without a description leaves the editor as it is.
 */
package app.menu;

import android.view.View;

import app.dialog.TextDialogFragment;
import com.android.volley.Response;
import app.common.ui.ProfileHelper;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

public final class MyDescProfileCallback implements Response.Listener {

    public final MyPageMyDescEditActivity activity;

    public MyDescProfileCallback(MyPageMyDescEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        MyProfile myProfile = (MyProfile) response;
        MyPageMyDescEditActivity activity = this.activity;
        // A paused activity or a null response leaves both the spinner and the stored profile
        // untouched.
        if (activity.isResumed && myProfile != null) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.profile = myProfile;
            if (myProfile.getMyDesc() != null) {
                // When ProfileHelper.isSpecialInterest accepts the description's state, the dialog
                // is shown and the stored text is not put into the editor.
                if (ProfileHelper.isSpecialInterest(activity.profile.getMyDesc().getState())) {
                    String stringRes = androidx.activity.PartnerUtils.getStringRes(R.string.app_name);
                    TextDialogFragment.newInstanceWithButtonIndex(
                            DialogId.DESC_INPUT_ACTIVITY_JUDGE,
                            androidx.activity.PartnerUtils.getFormattedString(R.string.cmn_dialog_profile_desc_eqc_title, stringRes),
                            androidx.activity.PartnerUtils.getFormattedString(R.string.cmn_dialog_profile_desc_eqc_msg, stringRes),
                            androidx.activity.PartnerUtils.getStringRes(R.string.cmn_close),
                            -2
                    ).show(activity.getSupportFragmentManager(), null);
                } else {
                    activity.setDesc(activity.profile.getMyDesc().getValue());
                }
            }
        }
    }
}
