/*
 * Picks the splash screen's next route once the profile has loaded. Inactive profiles get route 1.
 * Active ones get route 3 if the tutorial flag is set and usage started less than 7 days ago, else
 * 0 without a pending intro, else 4.
 */
package app.handlers;

import java.text.ParseException;

import app.classification.AppPrefs2;
import app.crypto2.ViewFinder;
import app.common.ui.ProfileHelper;
import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.SplashActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/** Decides the splash screen's next route from the loaded profile. */
public final class ProfileSuccessListener implements Response.Listener {
	public final SplashActivity activity;

	public ProfileSuccessListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object arg) {
		MyProfile profile = (MyProfile)arg;
		SplashActivity activity = this.activity;
		// A finishing splash screen ignores the response and sends no route.
		if (!activity.isFinishing()) {
			activity.myProfile = profile;
			if (ProfileHelper.isActive(profile)) {
				// Preferences are refreshed before the tutorial flag is read, so the flag reflects
				// the latest stored value.
				AppPrefs2.refresh();
				if (AppPrefs2.getPreferences().getBoolean("is_show_tutorial", false)) {
					boolean isNewUser = false;
					try {
						// If usage started 3 days ago, 7 days have not passed, so isNewUser is
						// true and route 3 is sent. At 10 days it is false and the intro check
						// follows.
						isNewUser = !ViewFinder.hasPassedDays(7, ViewFinder.parseDateTime(profile.getUsageStartTime()).getTime());
					} catch (ParseException e) {
						// An unparsable start time is treated as an existing user.
					}
					if (isNewUser) {
						activity.sendRouteMessage(3);
						return;
					}
				}
				// Route 0 without a pending intro, route 4 with one. Each route is sent once,
				// because the earlier branches return.
				if (!ProfileHelper.hasPendingIntro(profile)) {
					activity.sendRouteMessage(0);
					return;
				}
				activity.sendRouteMessage(4);
			} else {
				activity.sendRouteMessage(1);
			}
		}
	}
}
