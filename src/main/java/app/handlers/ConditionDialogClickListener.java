/*
 * Handles the location and save controls on the timeline condition screen. Index 0 opens a
 * location picker whose result goes back to the activity as its listener. Any other index sends
 * the profile's timeline filter through the activity's ProfileApi. Success and failure are handled
 * by two callbacks built around the activity.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.PartnerUtils;

import app.api.request.ProfileApi;
import holder.LayoutHolder;
import com.android.volley.ParseError;
import app.dialog.picker.LocationFilterDialog;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import org.json.JSONException;

/** Timeline condition clicks: index 0 opens the location picker, others save the filter. */
public final class ConditionDialogClickListener implements View.OnClickListener {
	public final int index;
	public final TimelineConditionActivity activity;

	public ConditionDialogClickListener(TimelineConditionActivity activity, int index) {
		this.index = index;

		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		switch (index) {

		case 0: {
			final TimelineConditionActivity activity = this.activity;
			// Without a loaded profile there is no current selection, so no picker opens.
			if (activity.myProfile != null) {
				final String title = PartnerUtils.getStringRes(2131820732);
				final String selectedItem = activity.myProfile.getRLocIdTimelineFilter();
				Bundle bundle = new Bundle();
				// The dialog id 1, title and current location id travel in the arguments bundle.
				// The current id marks the selected entry.
				bundle.putInt("dialog_id", 1);
				bundle.putString("dialog_title", title);
				bundle.putString("selected_item", selectedItem);
				LocationFilterDialog dialog = new LocationFilterDialog();
				dialog.setArguments(bundle);
				// The activity receives the picked location as the dialog's listener. It is set
				// before show.
				dialog.listener = activity;
				dialog.show(activity.getSupportFragmentManager(), "dialog");
			}
			break;
		}

		default: {
			final TimelineConditionActivity activity = this.activity;
			((RelativeLayout) ((LayoutHolder) activity.binding.loadingLayout).root).setVisibility(View.VISIBLE);
			ProfileApi api = activity.viewModel;
			if (api != null) {
				MyProfile profile = activity.myProfile;
				if (profile != null) {
					TimelineConditionResultListener callback = new TimelineConditionResultListener(activity);
					TimelineConditionCompleteListener errorCallback = new TimelineConditionCompleteListener(activity, activity);
					try {
						// timelineFilterToJson can throw JSONException while the payload is built,
						// before any request is sent.
						api.sendProfileUpdate(errorCallback, callback, AppUtils.timelineFilterToJson(profile));
					} catch (JSONException e) {
						// A payload that cannot be built as JSON goes to the same error callback,
						// wrapped in ParseError. Both failures therefore follow one path.
						errorCallback.onErrorResponse(new ParseError(e));
					}
				}
			}
			break;
		}

		}
	}
}
