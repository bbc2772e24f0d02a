/*
 * Receives the loaded profile for the hide/block screen. Only while the screen is resumed, it
 * stores the profile in profile3, binds it to the views and hides the progress layout.
 */
package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import com.android.volley.Response;

public final class HideBlockProfileCallback implements Response.Listener {

    public final HideBlockActivity activity;

    public HideBlockProfileCallback(HideBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        // The response must be a Profile or this cast throws.
        Profile profile = (Profile) obj;
        HideBlockActivity hideBlockActivity = this.activity;
        if (hideBlockActivity.isResumed) {
            hideBlockActivity.profile3 = profile;
            hideBlockActivity.bindProfile();
            hideBlockActivity.progressLayout.setVisibility(8);
        }
    }
}
