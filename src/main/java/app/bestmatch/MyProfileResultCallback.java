package app.bestmatch;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import network.ApiCallbacks;

public final class MyProfileResultCallback implements ApiCallbacks.ResultCallback {
    public final BaseProfileEditFragment fragment;

    public MyProfileResultCallback(BaseProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        // This replaces any profile restored from the saved state in onViewCreated.
        this.fragment.savedProfile = (MyProfile) result;
    }
}
