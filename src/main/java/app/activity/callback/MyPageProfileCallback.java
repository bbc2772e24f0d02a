/*
 * Success handler for a My Page profile update: stores the new MyProfile and resets the sub-photo
 * index to -1. While resumed, it rebinds the sub-photos and shows a toast from a string resource.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import adid.ToastUtils;

import androidx.activity.PartnerUtils;

import com.android.volley.Response;

public final class MyPageProfileCallback implements Response.Listener {

    public final MyPageActivity activity;

    public MyPageProfileCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {

        final MyProfile profile = (MyProfile) response;
        activity.myProfile = profile;
        // Reset before the resume check, so the index is -1 even if binding is skipped.
        activity.subPhotoIndex = -1;
        if (!activity.isResumed) {
            return;
        }
        activity.bindSubPhotos();
        ToastUtils.showToast(0, PartnerUtils.getStringRes(2131821416));
    }

}
