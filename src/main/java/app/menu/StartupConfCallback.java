/*
 * Receives the startup configuration on the main photo upload screen. When the activity is resumed
 * and the configuration has a main photo upload section, it puts that section's sentence into the
 * caption text view.
 */
package app.menu;

import com.android.volley.Response;
import androidx.activity.PartnerUtils;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMainPhotoUploadActivity;
import jp.co.weltalin.android.partnerofficial.entity.StartupConf;

public final class StartupConfCallback implements Response.Listener {

    public final MyPageMainPhotoUploadActivity activity;

    public StartupConfCallback(MyPageMainPhotoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        StartupConf startupConf = (StartupConf) response;
        MyPageMainPhotoUploadActivity activity = this.activity;
        // Any one of the three checks ends the call before getSentence could run on a null.
        if (!activity.isResumed || startupConf == null || startupConf.getMainPhotoUpload() == null) {
            return;
        }
        String text = startupConf.getMainPhotoUpload().getSentence();
        // The caption is replaced only when PartnerUtils.isNullOrEmpty(text) is false. Otherwise the layout's current
        // caption stays.
        if (!androidx.activity.PartnerUtils.isNullOrEmpty(text)) {
            activity.captionText.setText(text);
        }
    }
}
