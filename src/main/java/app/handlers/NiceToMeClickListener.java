/*
 * Handles two controls on the nice-to-me filter screen. Kind 0 opens an age range dialog seeded
 * with the profile's current minimum and maximum. Any other kind resets the filter to its widest
 * range and redraws both value labels. Both branches do nothing while the activity's myProfile is
 * null, such as after a failed load.
 */
package app.handlers;

import android.view.View;

import androidx.activity.PartnerUtils;

import app.classification.ClassificationFormatter;
import app.dialog.NumberRangeDialog;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.NiceToMeConditionActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class NiceToMeClickListener implements View.OnClickListener {

    public final int kind;

    public final NiceToMeConditionActivity activity;

    public NiceToMeClickListener(NiceToMeConditionActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                NiceToMeConditionActivity activity = this.activity;
                if (activity.myProfile != null) {
                    // The dialog gets id 0, the current bounds as strings, and option lists built
                    // from 17 and 99, the same bounds the reset uses.
                    NumberRangeDialog.newInstance(0, PartnerUtils.getStringRes(R.string.label_rangeTextAge), String.valueOf(activity.myProfile.getRMinAgeNiceToMeFilter()), String.valueOf(activity.myProfile.getRMaxAgeNiceToMeFilter()), AppUtils.buildAgeOptions(17), AppUtils.buildAgeOptions(99)).show(activity.getSupportFragmentManager(), "dialog");
                    return;
                }
                return;
            default:
                NiceToMeConditionActivity activity2 = this.activity;
                MyProfile profile = activity2.myProfile;
                if (profile != null) {
                    // reset the filter to its widest range
                    profile.setRMinAgeNiceToMeFilter(17);
                    profile.setRMaxAgeNiceToMeFilter(99);
                    profile.setRLocIdNiceToMeFilter("999");
                    MyProfile profile2 = activity2.myProfile;
                    if (profile2 != null) {
                        // Both labels are redrawn from the profile just changed: the ages as a
                        // formatted range, and the location ids as r_locid labels joined with ",
                        // ".
                        activity2.binding.firstValueText.setText(AppUtils.formatRange(profile2.getRMinAgeNiceToMeFilter(), profile2.getRMaxAgeNiceToMeFilter()));
                        activity2.binding.secondValueText.setText(PartnerUtils.join(", ", ClassificationFormatter.getLabels(profile2.getRLocIdNiceToMeFilter(), ClassificationName.r_locid)));
                    }
                    return;
                }
                return;
        }
    }
}
