/*
 * Click handler on the search condition screen that picks a prompt from the gender stored in
 * myProfile.
 */
package app.search.callbacks;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import androidx.activity.PartnerUtils;
import app.dialog.ImageDialogFragment;
import app.tracking.AppUtils;

public final class GenderOptionClickListener implements View.OnClickListener {
    private final SearchConditionActivity activity;

    public GenderOptionClickListener(SearchConditionActivity target) {
        this.activity = target;
    }

    public void onClick(View view) {
        String gender = activity.myProfile.getGender();
        // AppUtils.isTwoFlag is tested first and opens showMaleOptionDialog. Only if it fails does
        // AppUtils.isOne choose the image dialog. When neither holds, the click does nothing.
        if (AppUtils.isTwoFlag(gender)) {
            activity.showMaleOptionDialog();
        } else if (AppUtils.isOne(gender)) {
            // The dialog uses the female option DialogId and the female search-option image type.
            activity.showAppDialog(ImageDialogFragment.newInstance(DialogId.SEARCH_CONDITION_ACTIVITY_SOLICIT_OPTION_FEMALE, ImageDialogFragment.ImageType.SEARCH_OPTION_FEMALE, PartnerUtils.getStringRes(2131821223), -1));
        }
    }
}
