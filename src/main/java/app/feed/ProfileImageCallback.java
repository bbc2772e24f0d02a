/*
 * Sets ProfileFragment's two icons from a successful profile response, choosing one of two
 * drawable pairs by the profile's gender.
 */
package app.feed;

import androidx.activity.PartnerUtils;

import com.android.volley.Response;
import app.tracking.AppUtils;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

public final class ProfileImageCallback implements Response.Listener {

    public final ProfileFragment fragment;

    public ProfileImageCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object obj) {

        ProfileFragment pf = fragment;

        if (!pf.isResumed()) {
            return;
        }

        // The response object must be a MyProfile; any other type throws ClassCastException here.
        Profile profile = (MyProfile) obj;

        // When AppUtils.isOne is false, this falls to the same pair that ProfileErrorCallback
        // shows on failure.
        if (AppUtils.isOne(profile.getGender())) {
            pf.leftIcon.setImageDrawable(PartnerUtils.getDrawableRes(0x7f0801aa));
            pf.rightIcon.setImageDrawable(PartnerUtils.getDrawableRes(0x7f0801a8));
        } else {
            pf.leftIcon.setImageDrawable(PartnerUtils.getDrawableRes(0x7f0801ab));
            pf.rightIcon.setImageDrawable(PartnerUtils.getDrawableRes(0x7f0801a9));
        }
    }
}
