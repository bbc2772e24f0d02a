/*
 * Shows a photo file for age verification, taken from the launch extras under "bundle_key_file",
 * and wires the edit and close buttons to click handlers. onCreate checks that each required view
 * exists, then loads the file through the image loader with memory and disk caching turned off.
 * One drawable serves as the placeholder, error and fallback image. When a result for the
 * age-verify review request code comes back as RESULT_OK, the same result is passed to this
 * activity's caller and the activity finishes.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import app.databinding.VariantBinding;

import app.handlers.ActivityClickListener;
import app.handlers.ActivityClickListener2;

import app.image.ImageLoadListener;
import app.image.ImageLoader;
import app.image.ImageRequestBuilder;

import loading.LoadingLayoutBinding;

import java.io.File;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.crypto2.ViewFinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AgeVerifyPhotoActivity extends BaseActivity {
    public static final int initialValue = 0;

    public VariantBinding binding;
    /**
     * Holds the file from the extras. It is null when the extras or the key are absent, and in
     * that case onCreate loads no image.
     */
    public File photoFile;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(2131492915, null, false);
        // As each required view is checked in turn, missingId tracks the current id, so the
        // exception at the end names the first one missing.
        int missingId = 2131296471;
        ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(root, 2131296471);
        if (closeButton != null) {
            missingId = 2131296485;
            Button editField = (Button) ViewFinder.findChildViewById(root, 2131296485);
            if (editField != null) {
                missingId = 2131296779;
                ImageView sectionView = (ImageView) ViewFinder.findChildViewById(root, 2131296779);
                if (sectionView != null) {
                    missingId = 2131296978;
                    // The included view is cast to RelativeLayout and wrapped in
                    // LoadingLayoutBinding, so it must be that type.
                    View includedView = ViewFinder.findChildViewById(root, 2131296978);
                    if (includedView != null) {
                        LoadingLayoutBinding included = new LoadingLayoutBinding((RelativeLayout) includedView);
                        RelativeLayout rootLayout = (RelativeLayout) root;
                        missingId = 2131297720;
                        TextView titleView = (TextView) ViewFinder.findChildViewById(root, 2131297720);
                        if (titleView != null) {
                            missingId = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                            if (toolbar != null) {
                                VariantBinding binding4 = new VariantBinding(rootLayout, closeButton, editField,
                                        sectionView, included, rootLayout, titleView, toolbar);
                                binding = binding4;
                                setContentView(binding4.getRootLayout());

                                // init view listeners
                                ((Button) binding4.editField).setOnClickListener(new ActivityClickListener(this, 9));

                                ((ImageButton) binding4.closeButton).setOnClickListener(new ActivityClickListener2(this, 9));

                                Bundle extras = RoutingManager.IntentExtras.getBundle(getIntent());
                                File file = null;
                                if (extras != null) {
                                    file = (File) extras.getSerializable("bundle_key_file");
                                }
                                photoFile = file;
                                // Without a file, nothing is set on the image view: no load and no
                                // placeholder.
                                if (photoFile == null) {
                                    return;
                                }
                                String absolutePath = photoFile.getAbsolutePath();
                                // One drawable id serves as the placeholder while loading, the
                                // error image and the fallback for a null model.
                                Integer placeholderId = 2131231113;
                                // An empty absolute path skips the loader and sets the same
                                // drawable directly on the image view.
                                if (!PartnerUtils.isNullOrEmpty(absolutePath)) {
                                    ImageLoader imageLoader = ImageLoader.withActivity(this);
                                    ImageView imageView = (ImageView) binding.sectionView;
                                    String url = Uri.fromFile(photoFile).toString();
                                    ImageLoadListener listener = new ImageLoadListener<>(imageView, url, null);
                                    // skip memory cache and disk cache for the photo to verify
                                    BaseRequestOptions<RequestOptions> options = new RequestOptions();
                                    options.skipMemoryCache(true);
                                    // diskCacheStrategy returns the options object that the
                                    // following placeholder, error and fallback calls configure.
                                    BaseRequestOptions cacheOptions = options.diskCacheStrategy(DiskCacheStrategy.NONE);
                                    if (placeholderId != null) {
                                        cacheOptions.placeholder(placeholderId.intValue());
                                    }
                                    if (placeholderId != null) {
                                        int resId = placeholderId.intValue();
                                        cacheOptions.error(resId);
                                        cacheOptions.fallback(resId);
                                    }
                                    if (PartnerUtils.isNullOrEmpty(url)) {
                                        if (placeholderId != null) {
                                            imageView.setImageResource(placeholderId.intValue());
                                        }
                                    } else {
                                        ((ImageRequestBuilder) imageLoader.requestManager.asDrawable().load(url)).apply(cacheOptions)
                                                .listener(listener).into(imageView);
                                    }
                                } else {
                                    ((ImageView) binding.sectionView).setImageResource(2131231113);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the age-verify review request code is handled here. Any result code other than
        // RESULT_OK leaves this screen open.
        if (requestCode == RoutingIds.idOf(RoutingManager.Key.AGE_VERIFY_REVIEW)) {
            if (resultCode == Activity.RESULT_OK) {
                // propagate result to the calling activity
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
