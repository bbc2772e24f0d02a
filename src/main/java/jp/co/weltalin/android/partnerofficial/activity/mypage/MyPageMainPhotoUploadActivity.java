/*
 * Shows a preview of the user's profile card with a newly chosen main photo. The photo id and file
 * come from the intent on first start and from saved state after recreation. onActivityResult
 * swaps in a newly cropped file and raises a flag; onResume then scrolls back to the top and
 * rebuilds the preview from a copy of the profile with that file as its main photo. Items chosen
 * in the list picker go to PhotoSelectHelper, and a photo reported through onPhotoReady opens the
 * crop screen for a result. When onProfileLoaded runs it shows a toast, returns the photo id and
 * profile to the caller and finishes.
 */
package jp.co.weltalin.android.partnerofficial.activity.mypage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import adid.ToastUtils;

import app.api.request.RequestDispatcher;
import app.crypto2.ViewFinder;
import app.databinding.ScrollFormBinding;
import app.core.CollectionWrapper;
import app.dialog.ListPickerDialogFragment;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;
import app.menu.MainPhotoUploadClickListener;
import app.menu.MyProfileActivity;
import app.menu.NoOpErrorCallback;
import app.menu.StartupConfCallback;
import app.pageview.MessagePage;
import app.photo.PhotoSelectHelper;
import app.request.StartupConfRequest;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.MainPhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;


import app.error.ErrorParser;

import com.android.volley.Request;

import startup.StartupException;

import o8.SearchResultViewHolder;

import java.io.File;
import java.util.Date;

public class MyPageMainPhotoUploadActivity extends MyProfileActivity
        implements PhotoSelectHelper.PhotoSelectCallback, ListPickerDialogFragment.ItemSelectListener {

    public static final int NONE = 0;
    /**
     * The file shown in the preview; set in onCreate, onRestoreInstanceState and onActivityResult,
     * and written out in onSaveInstanceState.
     */
    public File photoFile;
    /**
     * Read from the "id" key and handed back unchanged in the result intent.
     */
    public int photoId;
    public RelativeLayout progressLayout;
    public RelativeLayout contentLayout;
    public ScrollView scrollView;
    /**
     * Set by onActivityResult when a cropped file arrives and cleared by onResume once it has
     * scrolled back to the top.
     */
    public boolean needsScrollReset = false;
    public FrameLayout previewContainer;
    public TextView captionText;
    public ScrollFormBinding binding;
    /**
     * Created once in onCreate and passed to sendPageView on every onResume.
     */
    public OnlyOncePageViewLog pageViewLog;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; it is attached only by setContentView below.
        final View view = getLayoutInflater().inflate(2131492928, null, false);
        // 必須ビューを順に取得し、見つからなければ例外を投げる
        int id = 2131296471;
        final ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
        if (backButton != null) {
            id = 2131296478;
            final TextView changePhotoText = (TextView) ViewFinder.findChildViewById(view, 2131296478);
            if (changePhotoText != null) {
                id = 2131296496;
                final Button uploadButton = (Button) ViewFinder.findChildViewById(view, 2131296496);
                if (uploadButton != null) {
                    id = 2131296978;
                    final View progressView = ViewFinder.findChildViewById(view, 2131296978);
                    if (progressView != null) {
                        // The progress view is wrapped here; the wrapper's value is read back
                        // later as progressLayout.
                        final CollectionWrapper progress = new CollectionWrapper((RelativeLayout) progressView);
                        final RelativeLayout root = (RelativeLayout) view;
                        id = 2131297013;
                        final FrameLayout preview = (FrameLayout) ViewFinder.findChildViewById(view, 2131297013);
                        if (preview != null) {
                            id = 2131297246;
                            final ScrollView scroll = (ScrollView) ViewFinder.findChildViewById(view, 2131297246);
                            if (scroll != null) {
                                id = 2131297520;
                                // These text views are only checked for presence; none of them is
                                // kept or passed into the binding.
                                if ((TextView) ViewFinder.findChildViewById(view, 2131297520) != null) {
                                    id = 2131297521;
                                    if ((TextView) ViewFinder.findChildViewById(view, 2131297521) != null) {
                                        id = 2131297522;
                                        if ((TextView) ViewFinder.findChildViewById(view, 2131297522) != null) {
                                            id = 2131297523;
                                            if ((TextView) ViewFinder.findChildViewById(view, 2131297523) != null) {
                                                id = 2131297606;
                                                final TextView caption = (TextView) ViewFinder.findChildViewById(view, 2131297606);
                                                if (caption != null) {
                                                    id = 2131297720;
                                                    if ((TextView) ViewFinder.findChildViewById(view, 2131297720) != null) {
                                                        id = 2131297730;
                                                        if ((TextView) ViewFinder.findChildViewById(view, 2131297730) != null) {
                                                            id = jp.co.weltalin.android.customlog.R.id.toolbar;
                                                            if ((Toolbar) ViewFinder.findChildViewById(view,
                                                                    jp.co.weltalin.android.customlog.R.id.toolbar)
                                                                    != null) {
                                                                // root is passed twice, as the binding root and as
                                                                // its root layout; the second becomes contentLayout,
                                                                // which onError uses as the snackbar's anchor.
                                                                binding = new ScrollFormBinding(root, backButton,
                                                                        changePhotoText, uploadButton, progress, root,
                                                                        preview, scroll, caption);
                                                                setContentView(root);

                                                                scrollView = binding.scrollView;
                                                                contentLayout = binding.rootLayout;
                                                                captionText = binding.footerText;
                                                                progressLayout = (RelativeLayout) binding.infoBar.value;
                                                                previewContainer = binding.contentFrame;

                                                                // Each click listener gets this and an integer that
                                                                // tells it which action to run.
                                                                binding.actionButton.setOnClickListener(new MainPhotoUploadClickListener(this, 0));
                                                                binding.backButton.setOnClickListener(new ActivityClickListener2(this, 19));
                                                                binding.titleText.setOnClickListener(new ClickDispatcher(this, 16));

                                                                // The intent extras are fetched even when saved
                                                                // state is used instead.
                                                                final Bundle extras = RoutingManager.IntentExtras.getBundle(getIntent());
                                                                // Saved state takes priority, so after recreation
                                                                // the screen shows the file it last held, such as
                                                                // one returned from the crop screen, rather than the
                                                                // file the intent started with.
                                                                if (savedInstanceState != null) {
                                                                    this.photoId = savedInstanceState.getInt("id");
                                                                    this.photoFile = (File) savedInstanceState.getSerializable("file");
                                                                } else {
                                                                    this.photoId = extras.getInt("id");
                                                                    this.photoFile = (File) extras.getSerializable("file");
                                                                }

                                                                pageViewLog = new OnlyOncePageViewLog("main_photo_upload_preview", "2080504633");
                                                                applyAccount(new MessagePage(2));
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
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Reads the same two keys from the same bundle that onCreate already read when
        // savedInstanceState was non-null.
        super.onRestoreInstanceState(savedInstanceState);
        this.photoId = savedInstanceState.getInt("id");
        this.photoFile = (File) savedInstanceState.getSerializable("file");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The scroll position is reset only once for each new cropped file, because the flag is
        // cleared straight away.
        if (needsScrollReset) {
            scrollView.scrollTo(0, 0);
            needsScrollReset = false;
        }

        // Caching is turned off on the request, so each resume sends a fresh request.
        final RequestDispatcher dispatcher = new RequestDispatcher(BaseActivity.REQUEST_CODE);
        final Request request = new StartupConfRequest(new StartupConfCallback(this), new NoOpErrorCallback());
        request.setShouldCache(false);
        dispatcher.execute(request);
        // A new card view is inflated on every resume; the previous one is removed from the
        // container below before this one is added.
        final View mit = LayoutInflater.from(this).inflate(2131493201, null, false);
        SearchResultViewHolder holder = new SearchResultViewHolder(mit);
        // The preview is built from profile.clone(), not from profile itself.
        final MyProfile rip = profile.clone();
        // Uri.fromFile gives a file-scheme URI for the local photo, which the card then shows as
        // its main photo.
        final String mainPhotoUrl = Uri.fromFile(photoFile).toString();
        //新着度反映
        final Date registeredDate = ViewFinder.parseDate(rip.getCTime());
        // If the date cannot be parsed, the new flag keeps the value copied from the profile.
        if (registeredDate != null) {
            // The flag is the opposite of hasMonthsElapsed with a count of 3 measured from the
            // registration time.
            rip.setNew(!ViewFinder.hasMonthsElapsed(3, registeredDate.getTime()));
        }
        rip.setActivityStatus("0");
        //サムネイルの画像をユーザーが選択した画像に置き換え
        final ProfilePhoto mainPhoto = rip.getMainPhoto();
        // A profile with no main photo gets a new ProfilePhoto that has only its URL set.
        if (mainPhoto != null) {
            mainPhoto.setUrl(mainPhotoUrl);
        } else {
            final ProfilePhoto newPhoto = new ProfilePhoto();
            newPhoto.setUrl(mainPhotoUrl);
            rip.setMainPhoto(newPhoto);
        }
        // The card is bound at position 0 with false for its third argument.
        holder.bind(rip, 0, false);
        previewContainer.removeAllViews();
        previewContainer.addView(mit);

        ErrorParser.sendPageView(pageViewLog);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // The saved bundle holds the profile arguments as well as the id and file, all merged into
        // outState.
        super.onSaveInstanceState(outState);
        final int id = this.photoId;
        final File file = this.photoFile;
        final Bundle b = MyProfileActivity.createArguments(profile);
        b.putInt("id", id);
        b.putSerializable("file", file);
        outState.putAll(b);
    }

    @Override
    public final void onError(final Exception e) {
        String buttonLabel = null;
        MainPhotoUploadClickListener listener = null;

        // Only a StartupException gets an action button. Other errors show just the message.
        if (e instanceof StartupException) {
            buttonLabel = PartnerUtils.getStringRes(2131821697);
            listener = new MainPhotoUploadClickListener(this, 1);
        }

        // For errors other than StartupException, the label and listener are both null.
        PartnerApplication.showSnackbar(contentLayout, e.getMessage(), buttonLabel, listener, Snackbar.LENGTH_SHORT);
    }

    @Override
    public final void onItemSelected(final int requestCode, final ParcelablePair selectedItem) {
        // Only the first value of the selected pair is passed on, together with the request code.
        new PhotoSelectHelper(getSupportFragmentManager()).showSelectFragment(requestCode, selectedItem.first);
    }

    @Override
    public final void onPhotoReady(final int requestCode, File file, String originalTimestamp) {
        // The crop screen receives the request code, the file and its timestamp, with false as the
        // last flag.
        final Bundle args = MainPhotoCropActivity.createArguments(requestCode, file, originalTimestamp, false);
        RoutingManager.startForResultWithBundle(this, RoutingManager.Key.MAIN_PHOTO_CROP, args);
    }

    @Override
    public final void onProfileLoaded() {
        // Only the progress overlay depends on being resumed; the toast, the result and finish
        // always happen.
        if (isResumed) {
            progressLayout.setVisibility(View.GONE);
        }
        ToastUtils.show(Toast.LENGTH_LONG, PartnerUtils.getStringRes(2131821426));

        final Intent intent = new Intent();
        // The result carries the photo id alongside the profile arguments.
        intent.putExtra("id", photoId);
        final Bundle b = MyProfileActivity.createArguments(profile);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onProfileLoadFailed() {
        if (isResumed) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results from any other screen are ignored.
        if (RoutingIds.idOf(RoutingManager.Key.MAIN_PHOTO_CROP) != requestCode) {
            return;
        }
        // Cancelled crops and results with no intent leave the current photo in place.
        if (RESULT_OK != resultCode || intent == null) {
            return;
        }

        final Bundle args = intent.getExtras();
        // A missing "photo_file" key is treated the same as a null file and also leaves the photo
        // unchanged.
        final File file = args.containsKey("photo_file") ? (File) args.getSerializable("photo_file") : null;

        if (file == null) {
            return;
        }

        // The preview is not rebuilt here; Android delivers activity results before onResume, so
        // the following onResume rebuilds the preview with this file and scrolls to the top.
        needsScrollReset = true;
        photoFile = file;
    }
}
