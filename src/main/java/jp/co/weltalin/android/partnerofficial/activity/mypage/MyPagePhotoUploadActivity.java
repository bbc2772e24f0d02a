/*
 * Shows a chosen photo, sends it through the crop screen and reports the outcome to the caller.
 * photoId, photoFile and photoIndex come from saved state or intent extras, and are saved again
 * together with the profile arguments. Picking a list item starts PhotoSelectHelper, and
 * onPhotoReady routes the picked file to PHOTO_CROP. onActivityResult stores the cropped file and
 * flags a scroll to the top, which onResume applies before loading the image and a gender-based
 * badge. A finished profile load shows a toast and returns RESULT_OK with "id" and the profile;
 * errors raise a snackbar, which has an action only for StartupException.
 */
package jp.co.weltalin.android.partnerofficial.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import app.crypto2.ViewFinder;
import app.databinding.ProfileBinding;
import app.dialog.ListPickerDialogFragment;
import app.handlers.ActivityClickListener;
import app.handlers.ActivityClickListener2;
import app.image.ImageLoader;
import app.core.CollectionWrapper;
import app.menu.MyProfileActivity;
import app.menu.PhotoClickListener;
import app.photo.PhotoSelectHelper;
import app.tracking.AppUtils;
import adid.ToastUtils;
import startup.StartupException;

import java.io.File;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.PhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;

/**
 * マイページの写真選択Activityクラス.
 */
public class MyPagePhotoUploadActivity extends MyProfileActivity
        implements PhotoSelectHelper.PhotoSelectCallback, ListPickerDialogFragment.ItemSelectListener {

    @SuppressWarnings({"UnusedDeclaration"})
    public static final int INITIAL_VALUE = 0;

    public ProfileBinding binding;
    public ScrollView scrollView;
    public RelativeLayout contentLayout;
    public SquareImageView photoView;
    public ImageView badgeView;
    public RelativeLayout loadingLayout;

    /**
     * Returned to the caller under "id" after a successful profile load.
     */
    public int photoId;
    /**
     * File shown in photoView; replaced by the cropped file that PhotoCropActivity returns.
     */
    public File photoFile;
    /**
     * Falls back to -1 in onCreate when neither saved state nor extras contain "photo_index".
     */
    public int photoIndex;
    /**
     * Set by onActivityResult and consumed once by the next onResume.
     */
    public boolean scrollToTop = false;

    /**
     * @see Activity#onCreate(Bundle)
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the views; the id of the first missing view is reported.
        View view = getLayoutInflater().inflate(2131492932, null, false);
        int missingId = 2131296471;
        ImageButton imageButton = (ImageButton) ViewFinder.findChildView(view, 2131296471);
        if (imageButton != null) {
            missingId = 2131296478;
            Button button = (Button) ViewFinder.findChildView(view, 2131296478);
            if (button != null) {
                missingId = 2131296496;
                Button uploadButton = (Button) ViewFinder.findChildView(view, 2131296496);
                if (uploadButton != null) {
                    missingId = 2131296779;
                    SquareImageView photoImage = (SquareImageView) ViewFinder.findChildView(view, 2131296779);
                    if (photoImage != null) {
                        missingId = 2131296797;
                        ImageView badgeImage = (ImageView) ViewFinder.findChildView(view, 2131296797);
                        if (badgeImage != null) {
                            missingId = 2131296978;
                            View loadingView = ViewFinder.findChildView(view, 2131296978);
                            if (loadingView != null) {
                                // The loading view is wrapped so its value can later be read back
                                // as loadingLayout.
                                CollectionWrapper loadingBinding = new CollectionWrapper((RelativeLayout) loadingView);
                                RelativeLayout layout = (RelativeLayout) view;
                                missingId = 2131297246;
                                ScrollView scroll = (ScrollView) ViewFinder.findChildView(view, 2131297246);
                                if (scroll != null) {
                                    missingId = 2131297720;
                                    // The TextView and the Toolbar are only checked for presence
                                    // and are not kept.
                                    if ((TextView) ViewFinder.findChildView(view, 2131297720) != null) {
                                        missingId = R.id.toolbar;
                                        if ((Toolbar) ViewFinder.findChildView(view, R.id.toolbar) != null) {
                                            this.binding = new ProfileBinding(layout, imageButton, button, uploadButton,
                                                    photoImage, badgeImage, loadingBinding, layout, scroll);
                                            setContentView(layout);

                                            this.scrollView = binding.scrollView;
                                            this.contentLayout = binding.contentLayout;
                                            this.photoView = binding.avatarImage;
                                            this.badgeView = binding.coverImage;
                                            this.loadingLayout = (RelativeLayout) binding.sectionView.value;

                                            // Variant 0 handles the cancel button; onError builds
                                            // variant 1 for its snackbar action.
                                            PhotoClickListener photoClickListener = new PhotoClickListener(this, 0);
                                            this.binding.cancelButton.setOnClickListener(photoClickListener);

                                            this.binding.closeButton.setOnClickListener(new ActivityClickListener(this,22));

                                            this.binding.saveButton.setOnClickListener(new ActivityClickListener2(this,22));

                                            Bundle args = RoutingManager.IntentExtras.getBundle(this.getIntent());
                                            // Saved state takes precedence. Otherwise the
                                            // launching intent must carry the extras bundle, since
                                            // args is read without a null check.
                                            if (savedInstanceState != null) {
                                                this.photoId = savedInstanceState.getInt("id");
                                                this.photoFile = (File) savedInstanceState.getSerializable("file");
                                                this.photoIndex = savedInstanceState.getInt("photo_index", -1);
                                            } else {
                                                this.photoId = args.getInt("id");
                                                this.photoFile = (File) args.getSerializable("file");
                                                this.photoIndex = args.getInt("photo_index", -1);
                                            }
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * @see Activity#onRestoreInstanceState(Bundle)
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate. Here "photo_index" has no -1 fallback, so Bundle.getInt yields 0 if
        // the key is absent.
        this.photoId = savedInstanceState.getInt("id");
        this.photoFile = (File) savedInstanceState.getSerializable("file");
        this.photoIndex = savedInstanceState.getInt("photo_index");
    }

    /**
     * @see Activity#onSaveInstanceState(Bundle)
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        int photoId = this.photoId;
        File file = this.photoFile;
        int photoIndex = this.photoIndex;

        // The profile arguments are saved alongside the three photo keys, all merged into outState
        // by putAll.
        Bundle bundle = createArguments(profile);
        bundle.putInt("id", photoId);
        bundle.putSerializable("file", file);
        bundle.putInt("photo_index", photoIndex);
        outState.putAll(bundle);
    }

    /**
     * @see Activity#onActivityResult(int, int, Intent)
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests and any non-OK result, such as a cancelled crop.
        if (RoutingIds.getRequestCode(RoutingManager.Key.PHOTO_CROP) != requestCode || RESULT_OK != resultCode) {
            return;
        }

        File file = PhotoCropActivity.getPhotoFile(data.getExtras());
        // A crop result without a file leaves the current photo and scroll position unchanged.
        if (file == null) {
            return;
        }

        // The scroll is deferred because onResume, which runs after this callback, performs it and
        // then redraws the photo.
        this.scrollToTop = true;
        this.photoFile = file;
    }

    /**
     * @see Activity#onResume()
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.scrollToTop) {
            this.scrollView.scrollTo(0,0);
            this.scrollToTop = false;
        }
        // The photo is reloaded on every resume, so a newly cropped file appears when returning
        // from the crop screen.
        ImageLoader.withActivity(this).loadFile(this.photoView, this.photoFile, null);
        // The badge drawable depends on the profile's gender: one resource when AppUtils.isOne
        // holds, the other in all other cases.
        if (AppUtils.isOne(this.profile.getGender())) {
            this.badgeView.setImageDrawable(PartnerUtils.getDrawableRes(2131231148));
        } else {
            this.badgeView.setImageDrawable(PartnerUtils.getDrawableRes(2131231149));
        }
    }

    @Override
    public final void onItemSelected(int dialogId, ParcelablePair tag) {
        // The first value of the picked item's tag is forwarded along with the dialog id.
        new PhotoSelectHelper(getSupportFragmentManager()).showSelectFragment(dialogId, tag.first);
    }

    @Override
    public final void onPhotoReady(int requestCode, File file, String filename) {
        // The request code and file are packed for the crop screen and started for a result, which
        // comes back through onActivityResult.
        Bundle extra = PhotoCropActivity.createArguments(requestCode, file, filename);
        RoutingManager.startForResultWithBundle(this, RoutingManager.Key.PHOTO_CROP, extra);
    }

    /**
     * @see MyProfileActivity#onProfileLoaded()
     */
    @Override
    public final void onProfileLoaded() {
        // The overlay is hidden only while resumed, but the toast and result are delivered in any
        // case.
        if (this.isResumed) {
            this.loadingLayout.setVisibility(View.GONE);
        }
        ToastUtils.show(1, PartnerUtils.getStringRes(2131821426));
        Intent intent = new Intent();
        // The caller gets the photo id together with the refreshed profile extras.
        intent.putExtra("id", this.photoId);
        intent.putExtras(createArguments(profile));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * @see MyProfileActivity#onProfileLoadFailed()
     */
    @Override
    public final void onProfileLoadFailed() {
        if (this.isResumed) {
            this.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onError(Exception e) {
        String action = null;
        PhotoClickListener listener = null;
        // Only a StartupException gets a snackbar action; other errors show just their message.
        if (e instanceof StartupException) {
            action = PartnerUtils.getStringRes(2131821697);
            listener = new PhotoClickListener(this, 1);
        }

        PartnerApplication.showSnackbar(this.contentLayout, e.getMessage(), action, listener, -1);
    }
}
