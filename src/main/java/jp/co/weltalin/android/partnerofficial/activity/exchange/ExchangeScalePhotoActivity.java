/*
 * Shows one image in a zoomable PhotoView with a close button. onCreate inflates the layout and
 * requires both child views. It then takes a URL from the intent bundle and either loads it or
 * shows the placeholder resource.
 */
package jp.co.weltalin.android.partnerofficial.activity.exchange;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.activity.PartnerUtils;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

import app.image.ImageLoader;
import uk.co.senab.photoview.PhotoView;

import app.crypto2.ViewFinder;

import app.handlers.ActivityClickListener;


public class ExchangeScalePhotoActivity extends BaseActivity {
    public static final int UNSET = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131492898, null, false);
        // i holds the ID of the view being looked up, so the exception at the end names the one
        // that was missing.
        int i = 2131296471;
        View imageButton = (ImageButton) ViewFinder.findChildViewById(inflate, 2131296471);
        if (imageButton != null) {
            i = 2131296779;
            PhotoView photoView = (PhotoView) ViewFinder.findChildViewById(inflate, 2131296779);
            if (photoView != null) {
                // Content is set only after both required views were found.
                setContentView((FrameLayout) inflate);
                imageButton.setOnClickListener(new ActivityClickListener(this, 6));
                BaseBundle bundle2 = RoutingManager.IntentExtras.getBundle(getIntent());
                if (bundle2 != null) {
                    String string = bundle2.getString("bundle_key_url");
                    // When PartnerUtils.isNullOrEmpty accepts the URL, only the placeholder is shown. Otherwise the
                    // same resource is the loading and the error image.
                    if (PartnerUtils.isNullOrEmpty(string)) {
                        photoView.setImageResource(2131231113);
                        return;
                    } else {
                        ImageLoader.withActivity(this).loadUrl(photoView, string, 2131231113, 2131231113);
                        return;
                    }
                } else {
                    // Without a bundle, the PhotoView is left with no image.
                    return;
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns i into the resource name
        // used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
