/*
 * Checks the back button and PhotoView in the inflated layout, wires the back button with
 * ActivityClickListener code 27, and loads the routing bundle's "url" into the PhotoView through
 * ImageLoader. Without a bundle the image view stays empty.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.image.ImageLoader;
import uk.co.senab.photoview.PhotoView;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

import app.handlers.ActivityClickListener;


import app.crypto2.ViewFinder;

public class TimelinePhotoDisplayActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        View inflate = getLayoutInflater().inflate(2131492955, null, false);
        // imageSelection is set to each view id just before its lookup, so the exception at the
        // end names the missing view.
        int imageSelection = 2131296471;
        ImageButton backButton = (ImageButton)ViewFinder.findRequiredView(inflate, 2131296471);
        if (backButton != null) {
            imageSelection = 2131296779;
            PhotoView selectImage = (PhotoView)ViewFinder.findRequiredView(inflate, 2131296779);
            if (selectImage != null) {
                FrameLayout frameLayout = (FrameLayout)inflate;
                setContentView(frameLayout);
                backButton.setOnClickListener(new ActivityClickListener(this, 27));
                BaseBundle bundle = RoutingManager.IntentExtras.getBundle(getIntent());
                // No routing bundle means no url, so nothing is loaded.
                if (bundle == null) {
                    return;
                }
                String url = bundle.getString("url");
                // The same drawable id is passed for both drawable arguments of
                // loadUrlWithPlaceholders, and the url is passed on as it came from the bundle.
                ImageLoader.withActivity(this).loadUrlWithPlaceholders(selectImage, url, 2131231113, 2131231113);
                return;
            }
        }
        // Reached only when the back button or the PhotoView was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(imageSelection)));
    }
}
