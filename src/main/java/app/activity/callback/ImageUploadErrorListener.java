package app.activity.callback;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyPhotoActivity;
import loading.LoadingLayoutBinding;

/**
 * Runs the base error handling, then hides the loading layout so the upload can be tried again.
 */
public final class ImageUploadErrorListener extends ErrorCallback {

    public final AgeVerifyPhotoActivity activity;

    public ImageUploadErrorListener(AgeVerifyPhotoActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        ((LoadingLayoutBinding) this.activity.binding.footerText).root.setVisibility(8);
    }
}
