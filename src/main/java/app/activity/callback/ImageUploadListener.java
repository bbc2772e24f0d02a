package app.activity.callback;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyPhotoActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import loading.LoadingLayoutBinding;

/**
 * The ID photo is uploaded: hides the loading layout and opens the review screen, whose RESULT_OK
 * closes the photo screen too.
 */
public final class ImageUploadListener implements Response.Listener {

    public final AgeVerifyPhotoActivity activity;

    public ImageUploadListener(AgeVerifyPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        AgeVerifyPhotoActivity activity = this.activity;
        ((LoadingLayoutBinding) activity.binding.footerText).root.setVisibility(8);
        if (activity.isResumed) {
            RoutingManager.startForResult(activity, RoutingManager.Key.AGE_VERIFY_REVIEW);
        }
    }
}
