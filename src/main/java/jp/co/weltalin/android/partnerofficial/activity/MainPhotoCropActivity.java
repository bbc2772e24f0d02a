/*
 * Shows a photo file in a zoomable crop view, with a grid overlay that a checkbox turns on and
 * off. onCreate inflates the layout and looks up each required child view in turn, throwing if any
 * is missing. It then reads the photo id, file, select type and profile-creation flag from the
 * saved state or, failing that, from the launching intent's extras. The photo is loaded only after
 * the crop view's first layout pass. onSaveInstanceState writes the same four values back through
 * createArguments, so a recreated activity reads them again. The profile-creation flag picks the
 * page-view name and restyles the toolbar, close icon and title.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import app.pageview.StaticPage;
import binding.PhotoCropBinding;
import app.recyclerview.ZoomCropImageView;
import app.handlers.ActivityClickListener2;
import app.handlers.CheckedChangeDispatcher;
import app.handlers.ClickDispatcher;
import app.handlers.ImageLoadCallback;
import app.image.ImageLoader;
import app.error.ErrorParser;
import app.crypto2.ViewFinder;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.view.PhotoGridLineView;

public class MainPhotoCropActivity extends BaseActivity {
    public static final int initialFlag = 0;
    public PhotoCropBinding binding;
    public ZoomCropImageView cropView;
    public File photoFile;
    public String photoSelectType;
    /**
     * Stays null until onCreate builds it near the end; onResume passes it to
     * ErrorParser.sendPageView on every resume.
     */
    public OnlyOncePageViewLog pageViewLog = null;
    /**
     * Keeps -1 only when neither bundle is present; Bundle.getInt returns 0 for a missing key, so
     * a bundle without "id" sets this to 0.
     */
    public int photoId = -1;
    public boolean isCreateProfilePhoto = false;

    /**
     * Builds the bundle whose four keys onCreate, onRestoreInstanceState and onSaveInstanceState
     * all use, so the keys must stay identical in all four places. The file travels as a
     * Serializable. For example, createArguments(5, f, "camera", true) gives id=5, photo_file=f,
     * photo_select_type="camera", is_create_profile_photo=true.
     */
    public static Bundle createArguments(int i, File file, String str, boolean z) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", i);
        bundle.putSerializable("photo_file", file);
        bundle.putString("photo_select_type", str);
        bundle.putBoolean("is_create_profile_photo", z);
        return bundle;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and not attached; the root is cast to RelativeLayout below and
        // becomes the content view.
        View view = layoutInflater.inflate(2131492913, null, false);
        // viewId always holds the id being looked up, so when a lookup returns null and control
        // falls out of the nested ifs, the exception below names that view. If the close button is
        // missing, for example, viewId still holds the close button's id.
        int viewId = 2131296426;
        Button selectButton = (Button) ViewFinder.findChildViewById(view, 2131296426);
        if (selectButton != null) {
            viewId = 2131296471;
            ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
            if (closeButton != null) {
                viewId = 2131296522;
                CheckBox gridCheckBox = (CheckBox) ViewFinder.findChildViewById(view, 2131296522);
                if (gridCheckBox != null) {
                    viewId = 2131296780;
                    FrameLayout photoFrame = (FrameLayout) ViewFinder.findChildViewById(view, 2131296780);
                    if (photoFrame != null) {
                        viewId = 2131296852;
                        FrameLayout contentFrame = (FrameLayout) ViewFinder.findChildViewById(view, 2131296852);
                        if (contentFrame != null) {
                            // The root layout is passed to the binding twice, as its root and as
                            // one of its child slots.
                            RelativeLayout rootLayout = (RelativeLayout) view;
                            viewId = 2131297014;
                            FrameLayout footerFrame = (FrameLayout) ViewFinder.findChildViewById(view, 2131297014);
                            if (footerFrame != null) {
                                viewId = 2131297513;
                                TextView guideText = (TextView) ViewFinder.findChildViewById(view, 2131297513);
                                if (guideText != null) {
                                    viewId = 2131297720;
                                    TextView titleText = (TextView) ViewFinder.findChildViewById(view, 2131297720);
                                    if (titleText != null) {
                                        viewId = jp.co.weltalin.android.customlog.R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view,
                                                jp.co.weltalin.android.customlog.R.id.toolbar);
                                        if (toolbar != null) {
                                            viewId = 2131297801;
                                            PhotoGridLineView gridLineView = (PhotoGridLineView) ViewFinder.findChildViewById(view, 2131297801);
                                            if (gridLineView != null) {
                                                // The order of these arguments decides which view
                                                // each binding field such as decideButton,
                                                // cropContainer or gridLineView refers to.
                                                this.binding = new PhotoCropBinding(rootLayout, selectButton, closeButton,
                                                        gridCheckBox, photoFrame, contentFrame, rootLayout, footerFrame,
                                                        guideText, titleText, toolbar, gridLineView);
                                                // Set before the listeners are attached and before
                                                // the crop view is added, so everything below works
                                                // on views that are already in the window.
                                                setContentView(rootLayout);
                                                ((Button) this.binding.decideButton).setOnClickListener(new ActivityClickListener2(this, 3));
                                                ((ImageButton) this.binding.closeButton).setOnClickListener(new ClickDispatcher(this, 0));
                                                ((CheckBox) this.binding.gridCheckBox).setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
                                                // Intent extras are read every time but are used
                                                // only when there is no saved state.
                                                Bundle bundle2 = RoutingManager.IntentExtras.getBundle(getIntent());
                                                // Saved state wins over the intent extras. When both
                                                // are null the fields keep their defaults: photoId
                                                // -1, photoFile null, isCreateProfilePhoto false.
                                                if (bundle != null) {
                                                    this.photoId = bundle.getInt("id");
                                                    this.photoFile = (File) bundle.getSerializable("photo_file");
                                                    this.photoSelectType = bundle.getString("photo_select_type");
                                                    this.isCreateProfilePhoto = bundle.getBoolean("is_create_profile_photo");
                                                } else if (bundle2 != null) {
                                                    this.photoId = bundle2.getInt("id");
                                                    this.photoFile = (File) bundle2.getSerializable("photo_file");
                                                    this.photoSelectType = bundle2.getString("photo_select_type");
                                                    this.isCreateProfilePhoto = bundle2.getBoolean("is_create_profile_photo");
                                                }
                                                // The crop view is created in code, with -1
                                                // (MATCH_PARENT) for both width and height, so it
                                                // fills the container.
                                                ZoomCropImageView zoomCropImageView = new ZoomCropImageView(this);
                                                zoomCropImageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                                                this.cropView = zoomCropImageView;
                                                FrameLayout frameLayout = (FrameLayout) this.binding.cropContainer;
                                                // removeAllViews leaves this crop view as the
                                                // container's only child.
                                                if (frameLayout != null) {
                                                    frameLayout.removeAllViews();
                                                    frameLayout.addView(this.cropView);
                                                }
                                                // Load the photo once the crop view has been laid out
                                                this.cropView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                    // Runs after a layout pass, when the crop view has
                                                    // its final size, so the image is loaded into a view
                                                    // whose bounds are known.
                                                    @Override
                                                    public final void onGlobalLayout() {
                                                        // photoFile is read at layout time, not when the
                                                        // listener is registered, so a value set after
                                                        // onCreate still counts. With no file, nothing is
                                                        // loaded and the decide button keeps its layout
                                                        // visibility; with a file, the button is set to 8
                                                        // (GONE) before loading.
                                                        File file = MainPhotoCropActivity.this.photoFile;
                                                        if (file == null) {
                                                            MainPhotoCropActivity.this.getClass();
                                                        } else {
                                                            ((Button) MainPhotoCropActivity.this.binding.decideButton).setVisibility(8);
                                                            ImageLoader.withActivity(MainPhotoCropActivity.this).loadFile(MainPhotoCropActivity.this.cropView, file, new ImageLoadCallback(MainPhotoCropActivity.this));
                                                        }
                                                        // Removing the listener makes the load happen once;
                                                        // without this, every later layout pass would reload
                                                        // the file.
                                                        MainPhotoCropActivity.this.cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    }
                                                });
                                                // The profile-creation flag picks which page name
                                                // the one-time page-view log carries.
                                                String str = this.isCreateProfilePhoto ? "createprofile_photo_2" : "main_photo_upload_guide";
                                                this.pageViewLog = new OnlyOncePageViewLog(str, "2080504635");
                                                ((PhotoGridLineView) this.binding.gridLineView).setVisibility(((CheckBox) this.binding.gridCheckBox).isChecked() ? 0 : 8);
                                                // Only the profile-creation flow changes the toolbar
                                                // colour, close icon, title colour and title text;
                                                // otherwise the layout's own styling stays.
                                                if (this.isCreateProfilePhoto) {
                                                    ((Toolbar) this.binding.toolbar).setBackgroundColor(PartnerUtils.getColorRes(2131100287));
                                                    ((ImageButton) this.binding.closeButton).setImageResource(2131230883);
                                                    ((TextView) this.binding.titleText).setTextColor(PartnerUtils.getColorRes(2131100347));
                                                    ((TextView) this.binding.titleText).setText(PartnerUtils.getStringRes(2131820776));
                                                }
                                                applyAccount(new StaticPage(StaticPage.MY_PHOTO_PREVIEW));
                                                sendPendingLogs();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns viewId into its
        // full resource name for the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Runs after onCreate and reads the same four keys again from the saved bundle,
        // overwriting what onCreate already read from it.
        this.photoId = bundle.getInt("id");
        this.photoFile = (File) bundle.getSerializable("photo_file");
        this.photoSelectType = bundle.getString("photo_select_type");
        this.isCreateProfilePhoto = bundle.getBoolean("is_create_profile_photo");
    }

    @Override
    public final void onResume() {
        super.onResume();
        ErrorParser.sendPageView(this.pageViewLog);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The values are added before super so they sit in the same bundle that onCreate and
        // onRestoreInstanceState later read.
        bundle.putAll(createArguments(this.photoId, this.photoFile, this.photoSelectType, this.isCreateProfilePhoto));
        super.onSaveInstanceState(bundle);
    }
}
