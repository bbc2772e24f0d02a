/*
 * Receives a loaded profile for the nice-to-me filter screen. While the activity is resumed, it
 * hides the loading view and stores the profile on the activity, where the click listeners read
 * it. It then fills the age range and location labels from the profile's filter fields.
 */
package app.handlers;

import androidx.activity.PartnerUtils;

import app.classification.ClassificationFormatter;
import com.android.volley.Response;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.activity.NiceToMeConditionActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class NiceToMeResultListener implements Response.Listener {

    public final NiceToMeConditionActivity activity;

    public NiceToMeResultListener(NiceToMeConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        MyProfile myProfile = (MyProfile) obj;
        NiceToMeConditionActivity activity = this.activity;
        // A response that arrives while the screen is not resumed is dropped, leaving the loading
        // view and the stored profile as they were.
        if (activity.isResumed) {
            NiceToMeConditionActivity.hideLoading(activity);
            activity.myProfile = myProfile;
            // A null profile still replaces myProfile, but the labels keep their previous text.
            if (myProfile != null) {
                activity.binding.firstValueText.setText(AppUtils.formatRange(myProfile.getRMinAgeNiceToMeFilter(), myProfile.getRMaxAgeNiceToMeFilter()));
                activity.binding.secondValueText.setText(PartnerUtils.join(", ", ClassificationFormatter.getLabels(myProfile.getRLocIdNiceToMeFilter(), ClassificationName.r_locid)));
            }
        }
    }
}
