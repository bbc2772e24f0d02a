/*
 * Shows a chosen photo file in a zoomable crop view and carries the photo id, file and select type
 * across launches and state saves. onCreate checks the inflated layout, wires the two buttons and
 * reads these three values. It reads them from saved state first and from the intent bundle
 * otherwise. It then places a new ZoomCropImageView in the container. The image loads once, on the
 * crop view's first layout pass. createArguments defines the bundle keys used for both the intent
 * and saved state.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;

import app.databinding.ToolbarBinding;
import app.image.ImageLoader;
import app.handlers.ActivityClickListener;
import app.handlers.ClickDispatcher;
import app.handlers.PhotoCropImageCallback;
import app.crypto2.ViewFinder;
import app.recyclerview.ZoomCropImageView;

import java.io.File;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public class PhotoCropActivity extends BaseActivity {
    public static final int defaultRequestCode = 0;

    /**
     * Stays -1 until a bundle supplies a value. Bundle.getInt returns 0 for a missing "id" key, so
     * a bundle without the key sets it to 0, not -1.
     */
    public int photoId = -1;
    public File photoFile;
    /**
     * Compared with "camera" in onResume to pick the button labels. Any other value, null
     * included, takes the second pair.
     */
    public String photoSelectType;
    public FrameLayout topLayout;
    public FrameLayout swipeLayout;
    public Button primaryButton;
    public Button secondaryButton;
    public FrameLayout cropContainer;
    public ZoomCropImageView cropView;
    public ToolbarBinding binding;

    /**
     * Builds the bundle that onCreate and onRestoreInstanceState read and that onSaveInstanceState
     * writes. The keys here must match those reads.
     */
    public static Bundle createArguments(int photoId, File photoFile, String photoSelectType) {
        Bundle args = new Bundle();
        args.putInt("id", photoId);
        args.putSerializable("photo_file", photoFile);
        args.putString("photo_select_type", photoSelectType);
        return args;
    }

    /**
     * Returns null when the key is absent, and also when the key is present but holds null.
     */
    public static File getPhotoFile(Bundle args) {
        return args.containsKey("photo_file") ? (File) args.getSerializable("photo_file") : null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 必須のビューが見つからない場合は例外を投げる
        View view = getLayoutInflater().inflate(2131492937, null, false);
        // As in the other screens, missingId names the view that failed the lookup. For the last
        // frame, though, the id is assigned only after its lookup fails.
        int missingId = 2131296416;
        Button button = (Button) ViewFinder.findChildView(view, 2131296416);
        if (button != null) {
            missingId = 2131296426;
            Button button1 = (Button) ViewFinder.findChildView(view, 2131296426);
            if (button1 != null) {
                missingId = 2131296780;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(view, 2131296780);
                if (frameLayout != null) {
                    missingId = 2131296852;
                    FrameLayout frameLayout1 = (FrameLayout) ViewFinder.findChildView(view, 2131296852);
                    if (frameLayout1 != null) {
                        FrameLayout layout = (FrameLayout) view;
                        FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findChildView(view, 2131297014);
                        if (frameLayout2 != null) {
                            binding = new ToolbarBinding(layout, button, button1, frameLayout, frameLayout1, layout, frameLayout2);
                            setContentView(layout);

                            topLayout = (FrameLayout) binding.titleText;
                            swipeLayout = (FrameLayout) binding.swipeLayout;
                            primaryButton = (Button) binding.toolbar;
                            secondaryButton = (Button) binding.subtitleText;
                            cropContainer = (FrameLayout) binding.menuButton;
                            secondaryButton.setOnClickListener(new ClickDispatcher(PhotoCropActivity.this, 2));

                            primaryButton.setOnClickListener(new ActivityClickListener(this, 4));

                            Bundle intentExtras = RoutingManager.IntentExtras.getBundle(getIntent());

                            // Saved state takes precedence over the intent, so a recreated
                            // activity keeps its own values. With neither bundle, the fields keep
                            // their defaults of -1 and null.
                            if(savedInstanceState != null) {
                                this.photoId = savedInstanceState.getInt("id");
                                this.photoFile = (File)savedInstanceState.getSerializable("photo_file");
                                this.photoSelectType = savedInstanceState.getString("photo_select_type");
                            } else if(intentExtras != null) {
                                this.photoId = intentExtras.getInt("id");
                                this.photoFile = (File)intentExtras.getSerializable("photo_file");
                                this.photoSelectType = intentExtras.getString("photo_select_type");
                            }

                            cropView = new ZoomCropImageView(this);
                            cropView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            // Loading waits until the crop view has been laid out. The listener
                            // removes itself, so it runs only once. With no file, nothing loads
                            // and the primary button stays visible.
                            cropView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                public void onGlobalLayout() {
                                    if(photoFile != null) {
                                        primaryButton.setVisibility(View.GONE);
                                        ImageLoader.withActivity(PhotoCropActivity.this).loadFile(cropView, photoFile, new PhotoCropImageCallback(PhotoCropActivity.this));
                                    }
                                    cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                            // Any views already in the container are removed, so the crop view
                            // becomes its only child.
                            if(cropContainer != null) {
                                cropContainer.removeAllViews();
                                cropContainer.addView(cropView);
                            }
                            return;
                        }
                        missingId = 2131297014;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same three keys as onCreate. Because this runs after onCreate, these values
        // replace what onCreate read, before the layout listener uses photoFile.
        this.photoId = savedInstanceState.getInt("id");
        this.photoFile = (File)savedInstanceState.getSerializable("photo_file");
        this.photoSelectType = savedInstanceState.getString("photo_select_type");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Labels follow the select type on every resume, so they match any type restored from
        // saved state.
        if("camera".equals(this.photoSelectType)) {
            this.primaryButton.setText(2131820697);
            this.secondaryButton.setText(2131820698);
        } else {
            this.primaryButton.setText(2131820707);
            this.secondaryButton.setText(2131820708);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reuses createArguments, so the saved keys match the reads in onCreate and
        // onRestoreInstanceState.
        outState.putAll(createArguments(this.photoId, this.photoFile, this.photoSelectType));
    }

}
