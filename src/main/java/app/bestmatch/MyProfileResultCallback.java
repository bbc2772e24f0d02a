/*
 * Success listener for BaseProfileEditFragment's profile request. It stores the response, cast to
 * MyProfile, as savedProfile and leaves editedProfile untouched.
 */
package app.bestmatch;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import com.android.volley.Response;

public final class MyProfileResultCallback implements Response.Listener {
    public final BaseProfileEditFragment fragment;

    public MyProfileResultCallback(BaseProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object result) {
        this.fragment.savedProfile = (MyProfile) result;
    }
}
