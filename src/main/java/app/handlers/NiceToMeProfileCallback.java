/*
 * On a successful profile response, hides the condition screen's loading indicator, returns the
 * MyProfile to the caller as the extra "my_profile" with result code -1 (RESULT_OK), and closes
 * the screen. A response that arrives while the screen is not resumed is dropped, and no result is
 * set.
 */
package app.handlers;

import android.content.Intent;

import jp.co.weltalin.android.partnerofficial.activity.NiceToMeConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import com.android.volley.Response;

public final class NiceToMeProfileCallback implements Response.Listener {
    public final NiceToMeConditionActivity activity;

    public NiceToMeProfileCallback(NiceToMeConditionActivity activity) {
        this.activity = activity;
    }

    @Override // Response.Listener
    public final void onResponse(Object obj) {
        // The cast throws ClassCastException if the response holds any other type.
        MyProfile myProfile = (MyProfile) obj;
        NiceToMeConditionActivity niceToMeConditionActivity = this.activity;
        if (niceToMeConditionActivity.isResumed) {
            NiceToMeConditionActivity.hideLoading(niceToMeConditionActivity);
            Intent intent = new Intent();
            intent.putExtra("my_profile", myProfile);
            niceToMeConditionActivity.setResult(-1, intent);
            niceToMeConditionActivity.finish();
        }
    }
}
