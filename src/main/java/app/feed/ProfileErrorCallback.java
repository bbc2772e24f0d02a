/*
 * Handles a failed profile request for ProfileFragment by showing a default pair of icons, the
 * same pair ProfileImageCallback uses when its gender check is false.
 */
package app.feed;

import androidx.activity.PartnerUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProfileErrorCallback implements Response.ErrorListener {

    public final ProfileFragment fragment;

    public ProfileErrorCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ProfileFragment pf = fragment;
        // Leaves the icons untouched once the fragment is no longer resumed.
        if (!pf.isResumed()) {
            return;
        }
        pf.leftIcon.setImageDrawable(PartnerUtils.getDrawableRes(0x7f0801ab));
        pf.rightIcon.setImageDrawable(PartnerUtils.getDrawableRes(0x7f0801a9));
    }
}
