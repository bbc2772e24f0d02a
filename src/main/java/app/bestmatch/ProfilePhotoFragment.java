/*
 * Lets the user choose a photo, crop it and preview it on their own profile card. onConfirm opens
 * a picker; choosing action 0 hands off to PhotoSelectHelper, whose onPhotoReady starts the
 * main-photo crop screen for a result. A successful crop result is posted to cropHandler, which
 * stores the cropped file, scrolls to the top and rebinds the card from buildProfile. The profile
 * comes from saved state, then from the "BUNDLE" arguments, and otherwise is loaded in onResume;
 * profile and photoFile are saved across recreation.
 */
package app.bestmatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;

import app.error.ErrorParser;
import app.api.request.ProfileApi;
import app.callback.ErrorCallback;
import app.crypto2.ViewFinder;
import app.databinding.PostItemBinding;
import app.dialog.ActionDialogFragment;
import app.dialog.ListPickerDialogFragment;
import app.handlers.ClickDispatcher;
import loading.LoadingLayoutBinding;
import app.pageview.ArticlePage;
import app.photo.PhotoSelectHelper;
import o8.SearchResultViewHolder;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.MainPhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.activity.PhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;
import startup.StartupException;

public class ProfilePhotoFragment extends BaseFragment
        implements PhotoSelectHelper.PhotoSelectCallback, ListPickerDialogFragment.ItemSelectListener, ActionDialogFragment.ActionListener {

    /**
     * Message code for a finished crop, shared by onActivityResult and PhotoCropHandler.
     */
    public static final int MSG_PHOTO_CROPPED = 0;

    public PhotoSelectHelper photoSelector;

    public MyProfile profile;

    /**
     * Null until a crop succeeds; buildProfile turns it into the card's main photo URL.
     */
    public File photoFile = null;

    public ProfileApi profileLoader;

    /**
     * Wraps the card view that onCreateView inflates into the content frame; it is rebound in
     * onResume and after each crop.
     */
    public SearchResultViewHolder profileCard;

    public ArticlePage pageState;

    public PostItemBinding binding;

    /**
     * Sent from onResume, so each resume passes it to ErrorParser.sendPageView again.
     */
    public OnlyOncePageViewLog pageViewLog;

    /**
     * A Handler built from a Callback uses the looper of the thread that constructs the fragment,
     * so crop results are handled on a later pass of that loop rather than inside
     * onActivityResult.
     */
    public final Handler cropHandler = new Handler(new PhotoCropHandler());

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: the request code for the crop route, an OK result and a
        // non-null intent; anything else is ignored.
        if (requestCode == RoutingIds.idOf(RoutingManager.Key.MAIN_PHOTO_CROP) && data != null && Activity.RESULT_OK == resultCode) {
            Message msg = cropHandler.obtainMessage(MSG_PHOTO_CROPPED);
            // The result extras become the message data that PhotoCropHandler reads the file from.
            msg.setData(data.getExtras());
            cropHandler.sendMessage(msg);
        }
    }

    @Override
    public void onPhotoReady(int viewId, File photoFile, String source) {
        // The helper's view id, file and source are forwarded unchanged to the crop screen, with
        // the final flag true.
        Bundle options = MainPhotoCropActivity.createArguments(viewId, photoFile, source, true);
        RoutingManager.startFragmentForResult(ProfilePhotoFragment.this, getActivity(), RoutingManager.Key.MAIN_PHOTO_CROP, options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageState = new ArticlePage(1);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131493010, container, false);
        // id follows the lookup in progress so the exception at the end names the missing view;
        // the overlay is wrapped in LoadingLayoutBinding as soon as it is found.
        int id = 2131296452;
        ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(v, 2131296452);
        if (closeButton != null) {
            id = 2131296460;
            Button nextButton = (Button) ViewFinder.findChildViewById(v, 2131296460);
            if (nextButton != null) {
                id = 2131296978;
                View overlayView = ViewFinder.findChildViewById(v, 2131296978);
                if (overlayView != null) {
                    RelativeLayout overlayRoot = (RelativeLayout) overlayView;
                    LoadingLayoutBinding loadingOverlay = new LoadingLayoutBinding(overlayRoot);
                    id = 2131297013;
                    FrameLayout contentFrame = (FrameLayout) ViewFinder.findChildViewById(v, 2131297013);
                    if (contentFrame != null) {
                        id = 2131297246;
                        ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(v, 2131297246);
                        if (scrollView != null) {
                            id = 2131297520;
                            TextView textView1 = (TextView) ViewFinder.findChildViewById(v, 2131297520);
                            if (textView1 != null) {
                                id = 2131297521;
                                TextView textView2 = (TextView) ViewFinder.findChildViewById(v, 2131297521);
                                if (textView2 != null) {
                                    id = 2131297522;
                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(v, 2131297522);
                                    if (textView3 != null) {
                                        id = 2131297523;
                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(v, 2131297523);
                                        if (textView4 != null) {
                                            id = 2131297540;
                                            TextView textView5 = (TextView) ViewFinder.findChildViewById(v, 2131297540);
                                            if (textView5 != null) {
                                                id = 2131297730;
                                                TextView textView6 = (TextView) ViewFinder.findChildViewById(v, 2131297730);
                                                if (textView6 != null) {
                                                    id = R.id.toolbar;
                                                    Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(v, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        RelativeLayout root = (RelativeLayout) v;
                                                        binding = new PostItemBinding(root, closeButton, nextButton, loadingOverlay,
                                                                contentFrame, scrollView, textView1, textView2, textView3, textView4,
                                                                textView5, textView6, toolbar);

                                                        closeButton.setOnClickListener(new ActionClickListener(this, 0));
                                                        ((TextView) binding.confirmText).setOnClickListener(new ClickDispatcher(this, 25));
                                                        ((Button) binding.nextButton).setOnClickListener(new MultiActionClickListener(this, 2));

                                                        // Saved state wins over the arguments; with
                                                        // arguments only, photoFile starts null; with
                                                        // neither, profile keeps its current value and
                                                        // onResume loads it if null.
                                                        Bundle bundle = getArguments() != null ? getArguments().getBundle("BUNDLE") : null;
                                                        if (savedInstanceState != null) {
                                                            profile = savedInstanceState.getParcelable("MY_PROFILE");
                                                            photoFile = (File) savedInstanceState.getSerializable("PHOTO_FILE");
                                                        } else if (bundle != null) {
                                                            profile = bundle.getParcelable("MY_PROFILE");
                                                            photoFile = null;
                                                        }

                                                        // Uses the child fragment manager, the same one the
                                                        // picker dialog is shown with.
                                                        photoSelector = new PhotoSelectHelper(getChildFragmentManager());

                                                        profileLoader = new ProfileApi(BaseActivity.REQUEST_CODE);
                                                        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
                                                        // The card is inflated without a parent and then
                                                        // added to the content frame, so
                                                        // SearchResultViewHolder wraps a view that is
                                                        // already attached.
                                                        View profileView = inflater2.inflate(2131493201, null, false);
                                                        ((FrameLayout) binding.contentFrame).addView(profileView);
                                                        profileCard = new SearchResultViewHolder(profileView);

                                                        pageViewLog = new OnlyOncePageViewLog("createprofile_photo_1", "YOUR_SPACE_ID_PROFILE_PHOTO");
                                                        // trackPage runs each time the view is created,
                                                        // while pageViewLog is sent from onResume.
                                                        trackPage(pageState);
                                                        setupViews();

                                                        return v;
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
        // Reached only when one of the twelve lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ErrorParser.sendPageView(pageViewLog);

        // Without a profile the card cannot be built, so it is fetched first through
        // ProfileUpdateCallback; otherwise the preview is rebound on every resume with the current
        // photoFile.
        if (profile == null) {
            profileLoader.loadProfile(new ProfileUpdateCallback(this), new ErrorCallback(this));
        } else {
            profileCard.bind(buildProfile(), 0, false);
        }
    }

    @Override
    public void onConfirm() {
        // The picker is created with 0, the action id onItemSelected acts on, and with
        // PhotoSelectHelper's cancel-only item list.
        ListPickerDialogFragment f = ListPickerDialogFragment.newInstance(0, androidx.activity.PartnerUtils.getStringRes(2131821514), PhotoSelectHelper.getCancelOnlyItems());
        f.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onItemSelected(int actionId, ParcelablePair choice) {
        // Other action ids are ignored; for 0 the chosen pair's first value goes to the photo
        // selector.
        if (actionId == 0) {
            photoSelector.showSelectFragment(actionId, choice.first);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The profile passes through a temporary bundle merged into outState, so it lands under
        // the top-level "MY_PROFILE" key that onCreateView reads back; photoFile may be stored as
        // null.
        Bundle profileBundle = new Bundle();
        profileBundle.putParcelable("MY_PROFILE", profile);
        outState.putAll(profileBundle);
        outState.putSerializable("PHOTO_FILE", photoFile);
    }

    public MyProfile buildProfile() {
        // profile must be non-null; every change below is made on the result of profile.clone(),
        // which is what gets returned.
        MyProfile profileCopy = profile.clone();
        String photoUrl = "";
        if (photoFile != null) {
            photoUrl = Uri.fromFile(photoFile).toString();
        }
        // The preview marks the result as new, with activity status "0", before the photo is set.
        profileCopy.setNew(true);
        profileCopy.setActivityStatus("0");
        ProfilePhoto mainPhoto = profileCopy.getMainPhoto();
        // The main photo is reused when present, otherwise created and attached, so the returned
        // profile always has a main photo carrying photoUrl.
        if (mainPhoto != null) {
            mainPhoto.setUrl(photoUrl);
        } else {
            mainPhoto = new ProfilePhoto();
            mainPhoto.setUrl(photoUrl);
            profileCopy.setMainPhoto(mainPhoto);
        }
        return profileCopy;
    }

    /** The progress overlay starts hidden: only the photo upload shows it (and hideLoading hides it again). */
    private void setupViews() {
        ((RelativeLayout) binding.progressOverlay.root).setVisibility(View.GONE);
    }

    /**
     * Static so other classes holding the fragment can hide the overlay; it changes nothing unless
     * the fragment is resumed.
     */
    public static void hideLoading(ProfilePhotoFragment f) {
        if (f.isResumed()) {
            ((RelativeLayout) f.binding.progressOverlay.root).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the handler's looper after onActivityResult has posted the crop extras.
     */
    public final class PhotoCropHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Takes the cropped file from the extras, scrolls the preview to the top and rebinds
            // the card so it shows the new photo.
            if (msg.what == MSG_PHOTO_CROPPED && msg.getData() != null) {
                photoFile = PhotoCropActivity.getPhotoFile(msg.getData());
                ((ScrollView) binding.scrollView).scrollTo(0, 0);
                profileCard.bind(buildProfile(), 0, false);
            }
            // Returning false lets Handler.handleMessage run too, which does nothing here because
            // the Handler is not subclassed.
            return false;
        }
    }

    @Override
    public void onError(Exception error) {
        String label = null;
        ActionClickListener listener = null;
        // Only a StartupException gets an action label and an ActionClickListener; other errors
        // show their message with no action.
        if (error instanceof StartupException) {
            label = androidx.activity.PartnerUtils.getStringRes(2131821697);
            listener = new ActionClickListener(this, 1);
        }
        PartnerApplication.showSnackbar(getView(), error.getMessage(), label, listener, -1);
    }

}
