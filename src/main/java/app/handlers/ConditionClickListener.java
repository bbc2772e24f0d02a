/*
 * Handles the age condition controls on the timeline condition screen. Both actions read or change
 * the activity's myProfile and do nothing while that profile is null.
 */
package app.handlers;

import android.view.View;

import androidx.activity.PartnerUtils;

import app.dialog.NumberRangeDialog;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/** Age condition clicks on the timeline condition screen: index 0 opens the range picker, others reset the filter. */
public final class ConditionClickListener implements View.OnClickListener {
	public final int index;
	public final TimelineConditionActivity activity;

	public ConditionClickListener(TimelineConditionActivity activity, int index) {
		this.index = index;

		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		switch (index) {

		case 0: {
			TimelineConditionActivity activity = this.activity;
			if (activity.myProfile != null) {
				final String title = PartnerUtils.getStringRes(2131820602);
				// The current filter bounds are passed as strings. The picker options come from
				// buildAgeOptions called with 17 and 99.
				final String min = String.valueOf(activity.myProfile.getRMinAgeTimelineFilter());
				final String max = String.valueOf(activity.myProfile.getRMaxAgeTimelineFilter());
				NumberRangeDialog.newInstance(0, title, min, max, AppUtils.buildAgeOptions(17), AppUtils.buildAgeOptions(99)).show(activity.getSupportFragmentManager(), "dialog");
			}
			break;
		}

		default: {
			TimelineConditionActivity activity = this.activity;
			MyProfile profile = activity.myProfile;
			if (profile != null) {
				// The reset writes age 17 to 99, the same numbers used for the picker options, and
				// location "999".
				profile.setRMinAgeTimelineFilter(17);
				profile.setRMaxAgeTimelineFilter(99);
				profile.setRLocIdTimelineFilter("999");
				profile = activity.myProfile;
				if (profile != null) {
					// The two labels are rebuilt from the profile after the reset, so they show 17
					// and 99 through formatRange and buildFilterText.
					activity.binding.ageText.setText(AppUtils.formatRange(profile.getRMinAgeTimelineFilter(), profile.getRMaxAgeTimelineFilter()));
					activity.binding.conditionText.setText(TimelineConditionActivity.buildFilterText(profile));
				}
			}
			break;
		}

		}
	}
}
