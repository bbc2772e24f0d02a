/*
 * Receives LiveData changes for three screens, with the branch chosen by the index fixed at
 * construction. The argument is cast according to the branch, so the index, the target type and
 * the observed value type must agree.
 */
package app.handlers;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.api.request.ProfileApi;
import app.license.LicenseBinding;
import app.classification.AppPrefs2;
import app.classification.SessionUtils;
import app.exchange.fragments.GroupTopFragment;
import app.grouptab.GroupTabViewModel;
import app.license.LicenseViewModel;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.SplashActivity;
import jp.co.weltalin.android.partnerofficial.views.license.LicenseActivity;

/** LiveData observer shared by several screens; {@link #index} selects the handler for {@link #target}. */
public final class ObserverDispatcher implements Observer<Object> {
	public final int index;
	public final Object target;

	public ObserverDispatcher(Object target, int index) {
		this.index = index;
		this.target = target;
	}

	@Override
	public final void onChanged(Object arg) {

		switch (index) {

		case 0: {
			SplashActivity activity = ((SplashActivity) target);
			// The checks run in a fixed order: the abuse flag first, then login state. The profile
			// is requested only for users who are logged in and not flagged.
			if (AppPrefs2.getPreferences().getBoolean("is_abused", false)) {
				activity.sendRouteMessage(2);
			} else if (!SessionUtils.isLoggedIn()) {
				activity.sendRouteMessage(1);
			} else {
				// The route is then decided asynchronously by ProfileSuccessListener, or by
				// SplashErrorHandler on failure.
				new ProfileApi(BaseActivity.REQUEST_CODE).loadProfileWithCallback(new ProfileSuccessListener(activity), new SplashErrorHandler(activity, activity));
			}
			break;
		}

		case 1: {
			GroupTopFragment fragment = ((GroupTopFragment) target);
			// arg must be a GroupTabViewModel.GroupsState. States other than Idle and Error change
			// nothing.
			GroupTabViewModel.GroupsState state = (GroupTabViewModel.GroupsState) arg;
			if (state instanceof GroupTabViewModel.GroupsState.Idle) {
				GroupTabViewModel.GroupsState.Idle stateLoaded = (GroupTabViewModel.GroupsState.Idle)state;
				// The groups are shown in the fragment's newLayout.
				fragment.showGroups(stateLoaded.getGroups(), fragment.newLayout);
			} else if (state instanceof GroupTabViewModel.GroupsState.GroupsStateError) {
				// On error, newTask is released on the fragment's completionTracker instead of
				// showing groups.
				fragment.completionTracker.release(fragment.newTask);
			}
			break;
		}

		default: {
			LicenseActivity activity = (LicenseActivity) target;
			LicenseViewModel.State state = (LicenseViewModel.State) arg;
			LicenseBinding binding = activity.binding;
			((TextView) binding.licenseTextView).setText(state.licenseText);
			break;
		}
		}
	}
}
