package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

public final class HideBlockProfileCallback implements s1.q_2.b_2 {

    public final HideBlockActivity activity;

    public HideBlockProfileCallback(HideBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        Profile profile = (Profile) obj;
        HideBlockActivity hideBlockActivity = this.activity;
        // The result is dropped once the activity is inactive. Progress is hidden (8 is View.GONE)
        // only after binding.
        if (hideBlockActivity.isActive) {
            hideBlockActivity.profile3 = profile;
            hideBlockActivity.bindProfile();
            hideBlockActivity.progressLayout.setVisibility(8);
        }
    }
}
