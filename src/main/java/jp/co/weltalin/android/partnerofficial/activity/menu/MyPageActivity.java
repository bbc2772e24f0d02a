/*
 * Shows and edits the signed-in user's own profile page. onCreate inflates the layout, checks that
 * every required view exists, builds a MyPageBinding, copies its members into shorter fields and
 * attaches click listeners. Each onResume, and each swipe refresh, calls loadData, which fires the
 * profile, purchase-status and groups requests; their callbacks hold this activity and feed
 * results back into bindProfile and related methods. Photo edits go from a picker dialog to
 * PhotoSelectHelper, then onPhotoReady opens a crop screen, onActivityResult posts the result to
 * messageHandler, and the handler opens an upload screen or rebinds. Classification edits go from
 * onClickShowClassificationDialog to a single-choice dialog, then to onItemSelected(String,
 * ClassificationName), which updates the label at once and sends a partial MyProfile. myProfile
 * and subPhotoIndex are the shared state; they survive recreation through onSaveInstanceState and
 * onRestoreInstanceState.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;

import app.error.ErrorParser;
import app.api.request.CoinRequest;
import app.api.request.FavoriteRequest;
import app.api.request.GroupManager;
import app.api.request.PostDeleteApi;
import app.api.request.ProfileApi;
import app.api.request.PurchaseStatusRequest;
import app.api.request.RewardApi;
import app.api.request.SearchPostManager;
import app.callback.ErrorCallback;
import app.databinding.MyPageBinding;
import app.recyclerview.SpaceItemDecoration;
import app.recyclerview.StartSpaceItemDecoration;
import app.dialog.ActionDialogFragment;
import app.dialog.BaseDialogFragment;
import app.dialog.ClassificationSingleChoiceDialog;
import app.dialog.ImageDialogFragment;
import app.dialog.ListPickerDialogFragment;
import app.dialog.TextDialogFragment;
import startup.StartupException;
import partner.ui.GroupListAdapter;
import app.tracking.AppUtils;
import app.tracking.AuthHelper;
import app.image.ImageLoader;
import binding.MediaControls;
import app.activity.callback.MyPageActionClickListener;
import app.activity.callback.MyPageClickListener;
import app.activity.callback.MyPageCoinCallback;
import app.activity.callback.MyPageCoinErrorCallback;
import app.activity.callback.MyPageDescEditClickListener;
import app.activity.callback.MyPageGroupsCallback;
import app.activity.callback.MyPageLoadCallback;
import app.activity.callback.MyPageLoadErrorCallback;
import app.activity.callback.MyPageNavClickListener;
import app.activity.callback.MyPageNiceCallback;
import app.activity.callback.MyPageNiceErrorCallback;
import app.activity.callback.MyPageSuccessCallback;
import app.activity.callback.MyPagePostsCallback;
import app.activity.callback.MyPagePostsErrorCallback;
import app.activity.callback.MyPagePostsRefresher;
import app.activity.callback.MyPageProfileCallback;
import app.activity.callback.MyPagePurchaseErrorCallback;
import app.activity.callback.MyPageRefreshErrorCallback;
import app.activity.callback.MyPageRefreshTask;
import app.activity.callback.MyPageRewardCallback;
import app.activity.callback.MyPageRewardErrorCallback;
import app.activity.callback.MyPageStatusUpdater;
import app.activity.callback.MyPageUiUpdateTask;
import app.activity.callback.MyPageUpdateCallback;
import app.activity.callback.PurchaseStatusCallback;
import app.activity.callback.RewardPhotoUploadCallback;
import app.menu.MyProfileActivity;
import app.api.request.NiceRestApi;
import app.pageview.MiscPage;
import app.photo.AnimationHelper;
import app.photo.PhotoSelectHelper;
import app.photo.ResourceUtils;
import app.adapter.ProfilePhotoAdapter;
import adid.ToastUtils;
import app.common.ui.NotificationBadge;
import app.common.ui.ProfileHelper;
import app.classification.AppPrefs2;
import app.classification.ClassificationFormatter;
import app.classification.CompletionTracker;
import app.classification.RewardPrefs;
import app.crypto2.ViewFinder;
import bindings.RequestData;
import app.core.QueryHolder;
import app.core.CollectionWrapper;

import java.io.File;
import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.MainPhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.activity.PhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.Reward;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseStatus;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;
import jp.co.weltalin.android.partnerofficial.http.response.SearchPosts;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;
import jp.co.weltalin.android.partnerofficial.view.mypage.MyPageStandardEditView;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;

/**
 * Implements one listener interface per source of callbacks (group list, photo adapter, list
 * picker, photo helper, post item, swipe refresh, action dialog, single-choice dialog and the
 * classification edit view), so each of those components reports straight back to this activity.
 */
public class MyPageActivity extends BaseActivity implements GroupListAdapter.OnItemClickListener,
        ProfilePhotoAdapter.PhotoClickListener,
        ListPickerDialogFragment.ItemSelectListener,
        PhotoSelectHelper.PhotoSelectCallback,
        PostItemView.OnPostActionListener,
        SwipeRefreshLayout.OnRefreshListener,
        ActionDialogFragment.ActionListener,
        ClassificationSingleChoiceDialog.SingleChoiceCallback,
        MyPageStandardEditView.OnClassificationClickListener {

    /**
     * Set once to 0 by the static block further down.
     */
    public static final int defaultIndex;

    /**
     * Created in onCreate and used by loadData and by sub-photo deletion; the height and
     * classification updates build their own ProfileApi instead.
     */
    public ProfileApi profileApi;
    /**
     * Created lazily in three places (message case 4, checkProfileCompleteReward and bindProfile),
     * and each place first checks for null, so after the first use a single instance serves all
     * reward requests.
     */
    public RewardApi rewardApi;
    public FavoriteRequest pendingApi;
    public CoinRequest pendingRequest;
    public NiceRestApi niceRequest;
    /**
     * Created in onCreate. onItemSelected passes it slot 0 for picker request code 4, slot 1 for
     * code 5 and slot 2 for code 6, and onPhotoReady sends slot 0 to the main-photo cropper and
     * every other slot to the general cropper.
     */
    public PhotoSelectHelper photoSelector;
    /**
     * 自分のプロフィール
     */
    public MyProfile myProfile;

    public Relation relation;
    public Relation partnerRelation;
    /**
     * -1 means no existing sub photo is selected. Delete in picker case 7 acts only when it is
     * above -1, message case 0 forwards it as "photo_index", and the upload result resets it to
     * -1.
     */
    public int subPhotoIndex = -1;
    public Groups groups;
    public SearchPosts searchPosts;
    public GetPurchaseStatus purchaseStatus;

    /**
     * Replaced with a new MiscPage(3) on every onResume and handed to applyAccount.
     */
    public MiscPage sessionTimer;

    /**
     * Built in onCreate; most view fields below point at members of this binding under different
     * names.
     */
    public MyPageBinding binding;
    public ImageView mainPhotoBadge;
    public TextView statusIcon;
    public RelativeLayout profileSection;
    public RelativeLayout faceSection;
    public RelativeLayout settingsSection;
    /**
     * Made in onResume with five tokens and MyPageRefreshTask as its onEmpty task.
     */
    public CompletionTracker photoDispatcher;
    /**
     * Made in each loadData call with two tokens (rewardListenerA/B) and MyPageStatusUpdater as
     * its onEmpty task.
     */
    public CompletionTracker rewardDispatcher;
    /**
     * Made in each loadData call with four tokens and MyPageUiUpdateTask as its onEmpty task;
     * bindProfile releases listEmptyListener itself when no reward code is left to request.
     */
    public CompletionTracker listDispatcher;
    public PostItemView postItem;
    public SquareImageView mainPhoto;
    public CardView profileCard;
    public LinearLayout judgeLayout;
    public LinearLayout judgeEmptyLayout;
    public RecyclerView subPhotoList;
    public TextView pidText;
    public TextView headlineText;
    public TextView statusText;
    public TextView summaryText;
    public TextView rewardText;
    public TextView judgeText;
    public LinearLayout introLayout;
    public LinearLayout photoLayout;
    public LinearLayout groupLayout;
    public LinearLayout extraLayout;
    public RecyclerView interestList;
    public MyPageStandardEditView classificationView;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout contentLayout;

    /**
     * Tokens taken from the trackers above; each one is meant to be released once by whoever
     * finishes the matching piece of work.
     */
    public CompletionTracker.Token photoListenerA;
    public CompletionTracker.Token photoListenerB;
    public CompletionTracker.Token photoListenerC;
    public CompletionTracker.Token photoListenerD;
    public CompletionTracker.Token photoListenerE;
    public CompletionTracker.Token rewardListenerA;
    public CompletionTracker.Token rewardListenerB;
    public CompletionTracker.Token listRefreshListener;
    public CompletionTracker.Token listEmptyListener;
    public CompletionTracker.Token listListenerA;
    public CompletionTracker.Token listListenerB;

    /**
     * Created once in onCreate and kept for the activity's lifetime.
     */
    public MyPageCoinCallback coinCallback;
    public MyPageCoinErrorCallback coinErrorCallback;
    public MyPageNiceCallback niceCallback;
    public MyPageNiceErrorCallback niceErrorCallback;

    /**
     * onActivityResult posts crop and upload results here instead of handling them inline, so the
     * work runs in a later message on the Looper of the thread that built the activity.
     */
    public final Handler messageHandler = new Handler(new ResultMessageHandler());

    // サブ写真の一覧までスクロールし、先頭の写真を揺らして知らせる
    public final View.OnClickListener scrollToSubPhotoListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Only Integer tags are acted on; any other tag, or none, makes the click a no-op.
            Object tag = view.getTag();
            if (!(tag instanceof Integer)) {
                return;
            }
            // Of the Integer tags, only this one resource ID triggers the scroll and shake; other
            // values fall through and do nothing.
            if (((Integer) tag).intValue() == 2131821412) {
                MyPageActivity activity = MyPageActivity.this;
                activity.logEvent("sphotorq3");
                // The scroll target is the hint text's Y position minus a dimension resource, so
                // the hint ends up that many pixels below the top of the scroll view instead of
                // flush with it.
                int y = (int) (activity.binding.hintText.getY() - PartnerUtils.getDimenRes(2131165859));
                activity.binding.scrollView.smoothScrollTo(0, y);
                ViewGroup list = activity.subPhotoList;
                // The shake needs at least one laid-out child; with an empty list only the scroll
                // happens.
                if (list != null && list.getChildCount() > 0) {
                    AnimationHelper.shakeView(activity.subPhotoList.getChildAt(0), ResourceUtils.shakeDistance(2),
                            ResourceUtils.shakeDistance(-2), 90L, 300L, false);
                }
            }
        }
    };

    // --- Class initializer ---

    static {
        defaultIndex = 0;
    }

    /**
     * Receives the messages onActivityResult posts: 0 and 3 open an upload screen for a cropped
     * sub or main photo, 1 reopens photo selection, 2 takes an updated profile after a sub-photo
     * upload, and 4 handles a finished main-photo upload. Every path returns false.
     */
    public final class ResultMessageHandler implements Handler.Callback {
        @Override
        public final boolean handleMessage(final Message msg) {
            MyPageActivity activity = MyPageActivity.this;
            Bundle bundle;
            RoutingManager.Key key;
            // Cases 0 and 3 only fill bundle and key, then break to the shared
            // startForResultWithBundle call after the switch; every other case returns from inside
            // the switch.
            switch (msg.what) {
                case 0: {
                    // SubPhoto
                    if (msg.getData() == null) {
                        return false;
                    }
                    // The slot id comes back from the crop screen; -1 is used when the extras lack
                    // it.
                    final int index = msg.getData().getInt("id", -1);
                    final File file = PhotoCropActivity.getPhotoFile(msg.getData());
                    // Read when the message runs, not when it was posted; for a new sub photo it
                    // is -1.
                    final int photoIndex = activity.subPhotoIndex;
                    final MyProfile profile = activity.myProfile;

                    bundle = MyProfileActivity.createArguments(profile);
                    bundle.putInt("id", index);
                    bundle.putSerializable("file", file);
                    bundle.putInt("photo_index", photoIndex);
                    key = RoutingManager.Key.MY_PAGE_PHOTO_UPLOAD;
                    break;
                }
                // Reached when the crop screen ended with RESULT_FIRST_USER; the selection UI is
                // shown again for the same slot, but only if the extras carry a
                // "photo_select_type".
                case 1:
                    if (msg.getData() != null) {
                        final String getType = msg.getData().getString("photo_select_type", null);
                        if (getType != null) {
                            activity.photoSelector.showSelectFragment(msg.getData().getInt("id", -1), getType);
                        }
                    }
                    return false;
                // Reached after a successful sub-photo upload; the upload screen returns the
                // updated profile, so only the sub-photo list is rebound.
                case 2:
                    if (msg.getData() != null) {
                        activity.myProfile = MyProfileActivity.getProfileFromBundle(msg.getData());
                        activity.bindSubPhotos();
                    }
                    return false;
                // Same as case 0 but for the main photo: no photo_index is added and the route is
                // the main-photo upload screen.
                case 3: {
                    // FacePhoto
                    if (msg.getData() == null) {
                        return false;
                    }
                    final int index = msg.getData().getInt("id", -1);
                    final File file = PhotoCropActivity.getPhotoFile(msg.getData());
                    final MyProfile profile = activity.myProfile;

                    bundle = MyProfileActivity.createArguments(profile);
                    bundle.putInt("id", index);
                    bundle.putSerializable("file", file);
                    key = RoutingManager.Key.MY_PAGE_MAIN_PHOTO_UPLOAD;
                    break;
                }
                // Reached after a successful main-photo upload: the returned profile replaces
                // myProfile, the reward with code R012 is requested for its pid, and the main
                // photo is rebound at once without waiting for the reward response.
                case 4:
                    if (msg.getData() != null) {
                        activity.myProfile = MyProfileActivity.getProfileFromBundle(msg.getData());
                        if (activity.rewardApi == null) {
                            activity.rewardApi = new RewardApi(BaseActivity.REQUEST_CODE);
                        }
                        RewardApi api = activity.rewardApi;
                        String pid = activity.myProfile.getPid();
                        RewardPhotoUploadCallback uploadCallback = new RewardPhotoUploadCallback(activity);
                        ErrorCallback errorCallback = new ErrorCallback(activity);
                        api.requestRewardByPid(errorCallback, uploadCallback, pid, "R012");
                        activity.bindProfilePhotos();
                    }
                    return false;
                default:
                    return false;
            }
            // Only cases 0 and 3 get here; the upload screen's result comes back through
            // onActivityResult as MY_PAGE_PHOTO_UPLOAD or MY_PAGE_MAIN_PHOTO_UPLOAD.
            RoutingManager.startForResultWithBundle(activity, key, bundle);
            return false;
        }
    }

    // --- Data fetching ---
    public static void fetchProfile(MyPageActivity activity) {
        final CompletionTracker tracker = new CompletionTracker();
        final CompletionTracker.Token token = tracker.acquire();
        tracker.onEmpty = new MyPagePostsRefresher(activity);

        new SearchPostManager(BaseActivity.REQUEST_CODE).loadMyPosts(
                new MyPagePostsCallback(activity, tracker, token), new MyPagePostsErrorCallback(activity,
                        activity, tracker, token), "0", null, 1);
    }

    /**
     * Fills the first tab's card in place; it uses the same three child view IDs that
     * showNoProfileCard uses on the third tab's card, so the cards share one item layout and
     * differ only in icon, texts and colours.
     */
    public static void showFirstCardStatus(MyPageActivity activity, String value) {
        TextView label = (TextView) ((CardView) activity.binding.firstTab.holder).findViewById(2131297402);
        label.setCompoundDrawablesWithIntrinsicBounds(2131231006, 0, 0, 0);
        label.setText(PartnerUtils.getStringRes(2131821564));
        label.setTextColor(PartnerUtils.getColorRes(2131099734));
        ((TextView) ((CardView) activity.binding.firstTab.holder).findViewById(2131297429)).setText(value);
        TextView actionText = (TextView) ((CardView) activity.binding.firstTab.holder).findViewById(2131297398);
        actionText.setTextAppearance(activity, 2131886737);
        actionText.setText(PartnerUtils.getStringRes(2131821396));
    }

    /**
     * Does for the second tab's card what showFirstCardStatus does for the first, with its own
     * icon, label, colour and action text.
     */
    public static void showSecondCardStatus(MyPageActivity activity, String value) {
        TextView label = (TextView) ((CardView) activity.binding.secondTab.holder).findViewById(2131297402);
        label.setText(PartnerUtils.getStringRes(2131821565));
        label.setTextColor(PartnerUtils.getColorRes(2131099673));
        label.setCompoundDrawablesWithIntrinsicBounds(2131231015, 0, 0, 0);
        ((TextView) ((CardView) activity.binding.secondTab.holder).findViewById(2131297429)).setText(value);
        TextView actionText = (TextView) ((CardView) activity.binding.secondTab.holder).findViewById(2131297398);
        actionText.setTextAppearance(activity, 2131886737);
        actionText.setText(PartnerUtils.getStringRes(2131821393));
    }

    /**
     * Fills a banner layout through fixed child IDs; bindProfile fills judgeLayout through the
     * same title and button IDs, so this fits any layout built from that banner item.
     */
    public static void setupBanner(LinearLayout layout, int titleRes, int descriptionRes, int buttonRes,
            View.OnClickListener listener) {
        ((TextView) layout.findViewById(2131297578)).setText(titleRes);
        ((TextView) layout.findViewById(2131297577)).setText(descriptionRes);
        Button button = (Button) layout.findViewById(2131296459);
        button.setText(buttonRes);
        button.setOnClickListener(listener);
    }

    /**
     * Confirm path of the face-photo ActionDialogFragment: opens the cancel-only picker with
     * request code 4, which onItemSelected turns into photo slot 0, the main photo.
     */
    @Override
    public final void onConfirm() {
        showDialog(ListPickerDialogFragment.newInstance(4, PartnerUtils.getStringRes(2131821514), PhotoSelectHelper.getCancelOnlyItems()));
    }

    /**
     * Resets the status card and both trackers before firing any request, so the callbacks that
     * get this activity release tokens of the trackers made in this round. The three requests run
     * independently, so their callbacks may arrive in any order.
     */
    public final void loadData()
    {
        //Prepare profile panel for loading
        showNoProfileCard();

        // Two tokens here and four below; the matching onEmpty tasks are set only after all tokens
        // are taken.
        rewardDispatcher = new CompletionTracker();
        rewardListenerA = this.rewardDispatcher.acquire();
        rewardListenerB = this.rewardDispatcher.acquire();
        this.rewardDispatcher.onEmpty = new MyPageStatusUpdater(this);

        listDispatcher = new CompletionTracker();
        listRefreshListener = this.listDispatcher.acquire();
        listEmptyListener = this.listDispatcher.acquire();
        listListenerA = this.listDispatcher.acquire();
        listListenerB = this.listDispatcher.acquire();
        listDispatcher.onEmpty = new MyPageUiUpdateTask(this);

        // Trigger loading API requests
        profileApi.loadProfileWithCallback(new MyPageLoadCallback(MyPageActivity.this), new MyPageLoadErrorCallback(MyPageActivity.this, MyPageActivity.this));
        new PurchaseStatusRequest(BaseActivity.REQUEST_CODE).requestPurchaseStatus(new PurchaseStatusCallback(MyPageActivity.this),new MyPagePurchaseErrorCallback(MyPageActivity.this,MyPageActivity.this));
        // Group load failures go to the generic ErrorCallback, unlike the profile and purchase
        // requests, which have error callbacks for this screen.
        new GroupManager(BaseActivity.REQUEST_CODE).fetchMyGroups(new MyPageGroupsCallback(MyPageActivity.this), new ErrorCallback(MyPageActivity.this), 1, 10);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onRefresh() {
        // Clears ProfileHelper's stored timestamps before reloading; unlike onResume, a swipe
        // refresh does not rebuild photoDispatcher or its tokens.
        ProfileHelper.resetTimestamps();
        loadData();
    }

    // --- Reward ---

    /**
     * プロフィール設定完了による報酬を取得する
     *
     * @param pid プロフィールID
     */
    public final void checkProfileCompleteReward(final String pid) {
        // Lazy creation shared with message case 4 and bindProfile.
        if (rewardApi == null) {
            rewardApi = new RewardApi(BaseActivity.REQUEST_CODE);
        }
        RewardApi api = rewardApi;
        Response.Listener callback = new Response.Listener() {
            @Override
            public final void onResponse(final Object object) {
                // The listener is raw, so the response arrives as Object and is cast to Reward.
                final Reward reward = (Reward) object;
                MyPageActivity activity = MyPageActivity.this;

                // Acts only while the activity is resumed and AppUtils.isRewardOk accepts the
                // reward; it then hides bioLayout and badgeIcon, the two banners whose clicks
                // onClickUlt logs as "banner1" and "banner2".
                if (activity.isResumed && AppUtils.isRewardOk(reward)) {
                    activity.binding.bioLayout.setVisibility(View.GONE);
                    activity.binding.badgeIcon.setVisibility(View.GONE);

                    // The positive button of this dialog is handled in onButtonClicked, which
                    // opens the search tab.
                    ImageDialogFragment.newInstance(DialogId.MY_PAGE_ACTIVITY_PROFILE_COMPLETE,
                            ImageDialogFragment.ImageType.REWARD_PROFILE_COMPLETE, PartnerUtils.getStringRes(2131821440), -1)
                            .show(activity.getSupportFragmentManager(), "profileCompleteReward");
                }
            }
        };
        ErrorCallback errorCallback = new ErrorCallback(this);
        // R011 is the code used for this reward; the main-photo upload path requests R012, and
        // bindProfile checks both codes in RewardPrefs.
        api.requestRewardByPid(errorCallback, callback, pid, "R011");
    }

    // --- Error handling ---

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onError(Exception e) {
        // A StartupException gets a snackbar action that runs MyPageNavClickListener with mode 5;
        // any other exception gets a plain snackbar with its message and no action.
        final String actionTitle;
        final MyPageNavClickListener listener;
        if (e instanceof StartupException) {
            actionTitle = PartnerUtils.getStringRes(2131821697);
            listener = new MyPageNavClickListener(this, 5);
        } else {
            actionTitle = null;
            listener = null;
        }

        PartnerApplication.showSnackbar(
                binding.headerLayout,
                e.getMessage(),
                actionTitle,
                listener,
                -1
        );
    }

    // --- UI setup ---

    public final void showNoProfileCard() {
        // Placeholder for the third tab's card while loading: a fixed label and colour, auto-sized
        // text, and a horizontal bar character as the value.
        TextView label = (TextView) profileCard.findViewById(2131297402);
        label.setText(PartnerUtils.getStringRes(2131821399));
        label.setTextColor(PartnerUtils.getColorRes(2131100317));
        AuthHelper.applyAutoSizeText(label);
        ((TextView) profileCard.findViewById(2131297429)).setText("\u2015");
        TextView actionBtn = (TextView) profileCard.findViewById(2131297398);
        actionBtn.setTextAppearance(this, 2131886737);
        actionBtn.setText(PartnerUtils.getStringRes(2131821394));
    }

    /**
     * Sets the location text from the profile's locid through ClassificationFormatter, skipped
     * when there is no profile, then passes the profile (possibly null) to the edit view and runs
     * the full bindProfile.
     */
    public static void refreshProfileViews(MyPageActivity activity) {
        MyProfile localProfile = activity.myProfile;
        if (localProfile != null) {
            activity.binding.handleText.setText(ClassificationFormatter.format(localProfile.getLocId(), ClassificationName.locid));
        }
        activity.classificationView.bindProfile(activity.myProfile, activity);
        activity.bindProfile();
    }

    public final void bindProfilePhotos()
    {
        MyProfile localMyProfile = this.myProfile;
        if (localMyProfile == null)
            return;
        ProfilePhoto localProfilePhoto = localMyProfile.getMainPhoto();
        // Gender-specific default avatar (second argument 1); it is needed both as the direct
        // image and as the loader's fallback.
        int i = ResourceUtils.defaultAvatar(this.myProfile.getGender(), 1);
        // The gender-specific default avatar is used directly when there is no main photo or
        // PartnerUtils.isNullOrEmpty holds for its URL. Otherwise it is passed to the loader as the fallback image.
        if ((localProfilePhoto != null) && (!PartnerUtils.isNullOrEmpty(localProfilePhoto.getUrl())))
            ImageLoader.withActivity(this).loadUrl(this.mainPhoto, localProfilePhoto.getUrl(), null, i);
        else
            this.mainPhoto.setImageDrawable(PartnerUtils.getDrawableRes(i));
        // The menu button icon switches on the same isSpecialInterest state test that makes
        // showFacePhotoPrompt show the judge dialog; without a main photo the second icon is used.
        if (localProfilePhoto != null && ProfileHelper.isSpecialInterest(localProfilePhoto.getState()))
            this.binding.menuButton.setImageDrawable(PartnerUtils.getDrawableRes(2131231043));
        else
            this.binding.menuButton.setImageDrawable(PartnerUtils.getDrawableRes(2131231045));
    }

    @Override
    public final void onButtonClicked(View button, DialogId id, int which) {
        // Only the profile-complete dialog is handled here; its positive button opens the search
        // tab, other buttons of it do nothing, and all other dialog IDs go to BaseActivity.
        switch (id) {
            case MY_PAGE_ACTIVITY_PROFILE_COMPLETE:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    RoutingManager.start(this, RoutingManager.Key.SEARCH_TAB);
                }
                break;
            default:
                super.onButtonClicked(button, id, which);
                break;
        }
    }

    /**
     * プロフィール情報をデータにバインドする
     */
    public final void bindProfile()
    {
        // Both photo binders return early on a null profile, so the rest of this method guards on
        // null by itself, section by section.
        bindProfilePhotos();
        bindSubPhotos();
        if (this.myProfile != null)
        {
            // The percentage text is set at once, while the bar animates from its current progress
            // to the new rate over 500 ms; for example, 40 to 75 on a refresh, or 0 to 75 on first
            // load.
            this.binding.bioText.setText(PartnerUtils.getFormattedString(2131820992, Integer.valueOf(this.myProfile.getCompletionRate())));
            int progress = this.binding.progressBar.getProgress();
            ObjectAnimator animator = ObjectAnimator.ofInt(this.binding.progressBar, "progress", progress, this.myProfile.getCompletionRate());
            animator.setDuration(500L);
            animator.start();
        }
        // Without a profile the empty variant is shown and the state text hidden.
        if (this.myProfile == null)
        {
            this.judgeLayout.setVisibility(View.GONE);
            this.judgeEmptyLayout.setVisibility(View.VISIBLE);
            this.judgeText.setVisibility(View.GONE);
        }
        else
        {
            TextJudge myDesc = this.myProfile.getMyDesc();
            // A non-empty description shows judgeEmptyLayout, with judgeText visible only when the
            // description's state passes isSpecialInterest. An empty one turns judgeLayout into a
            // banner whose button opens the description editor.
            if (!PartnerUtils.isNullOrEmpty(myDesc.getValue()))
            {
                this.judgeLayout.setVisibility(View.GONE);
                this.judgeEmptyLayout.setVisibility(View.VISIBLE);
                this.judgeText.setVisibility(ProfileHelper.isSpecialInterest(myDesc.getState()) ? View.VISIBLE : View.GONE);
            }
            else
            {
                MyPageDescEditClickListener listener = new MyPageDescEditClickListener(this);
                ((TextView) this.judgeLayout.findViewById(2131297578)).setText(2131821377);
                Button localButton = (Button) this.judgeLayout.findViewById(2131296459);
                localButton.setText(2131821375);
                localButton.setOnClickListener(listener);
                this.judgeLayout.setVisibility(View.VISIBLE);
                this.judgeEmptyLayout.setVisibility(View.GONE);
            }
        }
        String headline;
        if (this.myProfile == null)
        {
            // Both placeholders are the horizontal bar character.
            headline = PartnerUtils.getFormattedString(2131820982, "\u2015", "\u2015");
        }
        else
        {
            // The nickname replaces joinedText only when it is non-empty; otherwise the view keeps
            // its previous text.
            if (!PartnerUtils.isNullOrEmpty(this.myProfile.getNickName().getValue()))
                this.binding.joinedText.setText(this.myProfile.getNickName().getValue());
            // The format gets the count of unfilled fields and the constant 13; for example, 4
            // unfilled fields give format(4, 13).
            headline = PartnerUtils.getFormattedString(2131820982, ProfileHelper.countUnfilledFields(this.myProfile), 13);
        }
        this.headlineText.setText(headline);

        if (this.myProfile != null)
        {
            // SMS-verified profiles show the verified text and colour with statusIcon hidden;
            // unverified ones show the other text and colour with the icon visible.
            if (this.myProfile.isSmsAuth())
            {
                this.statusText.setText(PartnerUtils.getStringRes(2131821441));
                this.statusText.setTextColor(PartnerUtils.getColorRes(2131100287));
                this.statusIcon.setVisibility(View.GONE);
            }
            else
            {
                this.statusText.setText(PartnerUtils.getStringRes(2131821454));
                this.statusText.setTextColor(PartnerUtils.getColorRes(2131100328));
                this.statusIcon.setVisibility(View.VISIBLE);
            }
        }
        if (this.myProfile != null)
        {
            // postCountText is given the formatted age, and pidText the formatted pid.
            this.binding.postCountText.setText(PartnerUtils.getFormattedString(2131820978, Integer.valueOf(this.myProfile.getAge())));
            this.pidText.setText(PartnerUtils.getFormattedString(2131820996, this.myProfile.getPid()));
        }
        if (this.myProfile != null)
        {
            // Collects the reward codes not yet marked acquired in RewardPrefs for this pid: R012
            // first, then R011. With R012 acquired and R011 not, the list is just ["R011"]; with
            // both acquired it is empty.
            ArrayList<String> codes = new ArrayList<>();
            String photoKey = RewardPrefs.key("is_acquired", "R012", this.myProfile.getPid());
            SharedPreferences prefs = RewardPrefs.prefs;
            boolean photoAcquired = prefs.getBoolean(photoKey, false);
            boolean profileAcquired = prefs.getBoolean(RewardPrefs.key("is_acquired", "R011", this.myProfile.getPid()), false);

            if (!photoAcquired)
                codes.add("R012");
            if (!profileAcquired)
                codes.add("R011");
            // With nothing to request, the list tracker's listEmptyListener token is released
            // here; otherwise the reward request is sent with callbacks that receive this
            // activity.
            if (codes.isEmpty())
            {
                this.listDispatcher.release(this.listEmptyListener);
            }
            else
            {
                if (this.rewardApi == null)
                    this.rewardApi = new RewardApi(BaseActivity.REQUEST_CODE);
                RewardApi api = this.rewardApi;
                MyPageRewardErrorCallback localMyPageRewardErrorCallback = new MyPageRewardErrorCallback(this);
                // The code list and "," are passed to q_2.A0, and its result is the code argument
                // of requestReward. This runs on every bindProfile while any code is unacquired.
                api.requestReward(localMyPageRewardErrorCallback, new MyPageRewardCallback(this), q_2.A0(codes, ","));
            }
        }
    }

    /**
     * プロフィールのサブ画像を設定する
     */
    public final void bindSubPhotos()
    {
        MyProfile localMyProfile = this.myProfile;
        if (localMyProfile == null)
            return;
        // iconView is shown only when the profile has no sub photos.
        if (localMyProfile.getSubPhotos().isEmpty())
            this.binding.iconView.setVisibility(View.VISIBLE);
        else
            this.binding.iconView.setVisibility(View.GONE);
        // A fresh adapter is built on every call, so the list always reflects the current
        // myProfile; its click listener is this activity.
        ProfilePhotoAdapter localProfilePhotoAdapter = new ProfilePhotoAdapter(this, this.myProfile.getSubPhotos());
        this.subPhotoList.setAdapter(localProfilePhotoAdapter);

        localProfilePhotoAdapter.listener = this;
    }

    public final void showDialog(BaseDialogFragment dialog)
    {
        // Every dialog here uses the tag "dialog".
        String id = "dialog";
        dialog.show(getSupportFragmentManager(), id);
    }

    /**
     * 審査中のダイアログを表示する
     *
     * @param messageValue メッセージの文字列リソースID
     * @param labelText 審査中の項目名
     */
    public final void showJudgeDialog(int messageValue, final String labelText)
    {
        DialogId id = DialogId.MY_PAGE_ACTIVITY_JUDGE;
        // Both strings are formatted with labelText: the message from a fixed resource and the
        // next argument from messageValue. The title resource here is the same one
        // showSubPhotoDialog passes as its button text.
        String message = PartnerUtils.getFormattedString(2131820991, labelText);
        String button = PartnerUtils.getFormattedString(messageValue, labelText);
        String titleText = PartnerUtils.getStringRes(2131820734);
        int quality = -2;

        showDialog(TextDialogFragment.newInstanceWithButtonIndex(id, message, button, titleText, quality));
    }

    /**
     * 顔写真のアップロード状況に応じたダイアログを表示する。
     */
    public final void showFacePhotoPrompt()
    {
        MyProfile profile = this.myProfile;
        // Nothing is shown without a profile or a main photo.
        if (profile == null || profile.getMainPhoto() == null)
            return;
        // A main photo whose state passes isSpecialInterest only gets the judge dialog, and no
        // picker is opened.
        if (ProfileHelper.isSpecialInterest(this.myProfile.getMainPhoto().getState()))
        {
            this.showJudgeDialog(2131821392, PartnerUtils.getStringRes(2131821400));
            return;
        }
        String key = "is_show_face_photo_dialog";
        SharedPreferences prefs = AppPrefs2.getPrefs();
        // The flag defaults to true, so ActionDialogFragment shows until something stores false
        // under this key. Its confirm path, onConfirm, opens the same cancel-only picker
        // with request code 4 that is shown below.
        if (prefs.getBoolean(key, true))
        {
            ActionDialogFragment faceDialog = new ActionDialogFragment();
            this.showDialog(faceDialog);
            return;
        }

        int requestCode = 4;
        String titleText = PartnerUtils.getStringRes(2131821514);
        ListPickerDialogFragment selectDialog = ListPickerDialogFragment.newInstance(requestCode, titleText, PhotoSelectHelper.getCancelOnlyItems());
        this.showDialog(selectDialog);
    }

    /**
     * サブ写真選択ダイアログを表示する
     */
    public final void showSubPhotoDialog()
    {
        MyProfile localMyProfile = this.myProfile;
        // A missing profile or a null sub-photo list makes this a no-op.
        if (localMyProfile == null || localMyProfile.getSubPhotos() == null)
            return;
        int size = this.myProfile.getSubPhotos().size();
        int maxNum = 10;
        // At 10 or more sub photos an error dialog is shown instead of the picker; for example, 9
        // photos open picker code 5 and 10 photos show the error.
        if (size >= maxNum)
        {
            DialogId id = DialogId.MY_PAGE_ACTIVITY_SUB_PHOTO_SELECT_ERROR;
            String title = PartnerUtils.getStringRes(2131821447);
            String message = PartnerUtils.getStringRes(2131821446);
            String button = PartnerUtils.getStringRes(2131820734);
            int quality = -2;
            TextDialogFragment dialog = TextDialogFragment.newInstanceWithButtonIndex(id, title, message, button, quality);
            this.showDialog(dialog);
        }
        else
        {
            String titleText = PartnerUtils.getStringRes(2131821514);
            ListPickerDialogFragment selectDialog = ListPickerDialogFragment.newInstance(5, titleText, PhotoSelectHelper.getPhotoSelectItems());
            this.showDialog(selectDialog);
        }
    }

    @Override
    public final void onItemSelected(int requestCode, ParcelablePair result)
    {
        // Codes 4, 5 and 6 become photo slots 0, 1 and 2; code 7 is the menu for an existing sub
        // photo; code 8 is the height picker, whose result.first is the chosen value.
        switch (requestCode) {
            case 4:
                this.photoSelector.showSelectFragment(0, result.first);
                return;
            case 5:
                this.photoSelector.showSelectFragment(1, result.first);
                return;
            case 6:
                this.photoSelector.showSelectFragment(2, result.first);
                return;
            case 7:
                // "edit" opens the full picker again under code 6, so the new photo goes to slot
                // 2, the replace path.
                if ("edit".equals(result.first)) {
                    this.showDialog(ListPickerDialogFragment.newInstance(6, PartnerUtils.getStringRes(2131821514), PhotoSelectHelper.getPhotoSelectItems()));
                    return;
                }
                // Delete copies the list and removes the selected index; for example, index 1 of
                // [a, b, c] sends [a, c]. The update carries only sub photos, and myProfile stays
                // unchanged until MyPageProfileCallback handles the response.
                if ("delete".equals(result.first) && this.subPhotoIndex > -1 && this.myProfile.getSubPhotos().size() >= this.subPhotoIndex) {
                    ArrayList subPhotos = new ArrayList(this.myProfile.getSubPhotos());
                    subPhotos.remove(this.subPhotoIndex);
                    MyProfile localMyProfile = new MyProfile();
                    localMyProfile.setSubPhotos(subPhotos);
                    ProfileApi localProfileApi = this.profileApi;
                    MyPageProfileCallback localMyPageProfileCallback = new MyPageProfileCallback(this);
                    ErrorCallback localErrorCallback = new ErrorCallback(this);
                    localProfileApi.updateProfile(localMyProfile, localMyPageProfileCallback, localErrorCallback);
                }
                return;
            case 8:
                final MyProfile profile = new MyProfile();
                // Integer.parseInt throws NumberFormatException on a non-numeric value.
                profile.setHeight(Integer.parseInt(result.first));
                final Integer mHeight = profile.getHeight();
                final TextView heightView = (TextView) this.classificationView.findViewById(2131297509);
                String finalText = PartnerUtils.getFormattedString(2131820985, mHeight);
                // The label is updated before the request is sent. "0" counts as unset and gets
                // the left warning drawable as well as the right one; for example, "170" gets only
                // the right drawable.
                if (mHeight != null)
                {
                    // 身長が未設定(0)の場合は注意アイコンを付ける
                    boolean unset = true;
                    if (mHeight.intValue() != 0)
                        unset = false;
                    if (unset)
                        heightView.setCompoundDrawablesWithIntrinsicBounds(2131231077, 0, 2131231011, 0);
                    else
                        heightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231011, 0);
                    ProfileHelper.setTextState(heightView, unset, finalText);
                }

                // A separate ProfileApi sends a profile that holds only the height; failures go to
                // MyPageRefreshErrorCallback.
                ProfileApi localProfileApi = new ProfileApi(BaseActivity.REQUEST_CODE);
                MyPageUpdateCallback localMyPageUpdateCallback = new MyPageUpdateCallback(this);
                MyPageRefreshErrorCallback localMyPageRefreshErrorCallback = new MyPageRefreshErrorCallback(this, this);
                localProfileApi.updateProfile(profile, localMyPageUpdateCallback, localMyPageRefreshErrorCallback);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onGroupClick(int position, Group group) {
        // The logged position is 1-based: adapter position 0 is logged as "1".
        logEventWithParams("grplist", "grp", String.valueOf(position + 1));
        RoutingManager.startActivity(this, RoutingManager.Key.GROUP_DETAIL, GroupDetailActivity.buildArguments(group));
    }

    /**
     * 選択されたプロフィール項目を保存する
     *
     * @param value 選択された値
     * @param name 分類の名称
     */
    @Override
    public final void onItemSelected(String value, ClassificationName name) {
        // Each ClassificationName sets one field on an otherwise empty MyProfile and picks the
        // edit view's matching label. Both brother variants share setBrother, and both occupation
        // variants share setOccupation.
        MyProfile profile = new MyProfile();
        TextView classificationView;
        switch (name) {
            case locid:
                profile.setLocId(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297418);
                break;
            case birthplace:
                profile.setBirthplace(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297390);
                break;
            case living:
                profile.setLiving(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297548);
                break;
            case body_type:
                profile.setBodyType(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297396);
                break;
            case holiday:
                profile.setHoliday(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297515);
                break;
            case drinking:
                profile.setDrinking(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297443);
                break;
            case smoking:
                profile.setSmoking(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297692);
                break;
            case brother_f:
            case brother_m:
                profile.setBrother(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297397);
                break;
            case blood_type:
                profile.setBloodType(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297394);
                break;
            case occupation_f:
            case occupation_m:
                profile.setOccupation(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297616);
                break;
            case income:
                profile.setIncome(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297524);
                break;
            case education:
                profile.setEducation(value);
                classificationView = (TextView) this.classificationView.findViewById(2131297447);
                break;
            default:
                // For any other name both stay null, so no label changes and no request is sent.
                profile = null;
                classificationView = null;
                break;
        }
        if (classificationView != null) {
            // The label is updated before the server answers; MyPageRefreshErrorCallback handles a
            // failed update.
            ProfileHelper.setClassificationLabel(classificationView, name, value);
        }
        if (profile != null) {
            ProfileApi api = new ProfileApi(BaseActivity.REQUEST_CODE);
            MyPageUpdateCallback updateCallback = new MyPageUpdateCallback(MyPageActivity.this);
            MyPageRefreshErrorCallback refreshErrorCallback = new MyPageRefreshErrorCallback(MyPageActivity.this, MyPageActivity.this);
            api.updateProfile(profile, updateCallback, refreshErrorCallback);
        }
    }

    @Override
    public final void onPostAction(int id, Post post) {
        // Only the post item's delete action ID sends a request; other action IDs are ignored.
        if (id == 2131297078) {
            PostDeleteApi request = new PostDeleteApi(BaseActivity.REQUEST_CODE);
            MyPageSuccessCallback callback = new MyPageSuccessCallback(this);
            request.submitRequest(new ErrorCallback(this), callback, post.getId());
        }
    }

    @Override
    public final void onPhotoReady(int id, File file, String type) {
        Bundle bundle;
        RoutingManager.Key key;
        // Slot 0 goes to the main-photo cropper with its last argument false; any other slot goes
        // to the general cropper. Their results come back in onActivityResult under
        // MAIN_PHOTO_CROP or PHOTO_CROP.
        if (id == 0) {
            bundle = MainPhotoCropActivity.createArguments(id, file, type, false);
            key = RoutingManager.Key.MAIN_PHOTO_CROP;
        } else {
            bundle = PhotoCropActivity.createArguments(id, file, type);
            key = RoutingManager.Key.PHOTO_CROP;
        }
        RoutingManager.startForResultWithBundle(this, key, bundle);
    }

    @Override
    public void onClickShowClassificationDialog(View localView)
    {
        String title;
        ClassificationName name = null;
        // Maps each clickable row to a dialog title and ClassificationName. Brother and occupation
        // choose the male or female variant from the profile's gender, so these two cases read
        // myProfile without a null check.
        switch (localView.getId()) {
            case 2131296847:
                title = PartnerUtils.getStringRes(2131820682);
                name = ClassificationName.birthplace;
                break;
            case 2131296849:
                title = PartnerUtils.getStringRes(2131820689);
                name = ClassificationName.blood_type;
                break;
            case 2131296851:
                title = PartnerUtils.getStringRes(2131820690);
                name = ClassificationName.body_type;
                break;
            case 2131296854:
                title = PartnerUtils.getStringRes(2131820693);
                name = (ClassificationName) AppUtils.selectByFlag(myProfile.getGender(), ClassificationName.brother_m,
                        ClassificationName.brother_f, null);
                break;
            case 2131296859:
                title = PartnerUtils.getStringRes(2131820732);
                name = ClassificationName.locid;
                break;
            case 2131296872:
                title = PartnerUtils.getStringRes(2131820823);
                name = ClassificationName.drinking;
                break;
            case 2131296874:
                title = PartnerUtils.getStringRes(2131820827);
                name = ClassificationName.education;
                break;
            case 2131296903:
                title = PartnerUtils.getStringRes(2131821113);
                name = ClassificationName.holiday;
                break;
            case 2131296908:
                title = PartnerUtils.getStringRes(2131821135);
                name = ClassificationName.income;
                break;
            case 2131296918:
                title = PartnerUtils.getStringRes(2131821157);
                name = ClassificationName.living;
                break;
            case 2131296955:
                title = PartnerUtils.getStringRes(2131821483);
                name = AppUtils.occupationName(myProfile.getGender());
                break;
            case 2131296994:
                title = PartnerUtils.getStringRes(2131821702);
                name = ClassificationName.smoking;
                break;
            // An unknown ID leaves title empty, which stops the dialog below.
            default:
                title = "";
                break;
        }
        // A null name, for example from selectByFlag returning its null default, also stops the
        // dialog. The fragment tag is the enum name, such as "smoking", and the choice comes back
        // through onItemSelected(String, ClassificationName).
        if (!title.isEmpty() && name != null) {
            ClassificationSingleChoiceDialog.newInstance(title, name).show(getSupportFragmentManager(), name.name());
        }
    }

    // --- Activity results ---
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Message m;
        // Maps results to handler messages: a sub-photo crop gives 0 on RESULT_OK and 1 on
        // RESULT_FIRST_USER; a main-photo crop gives 3; a main-photo upload gives 4; a sub-photo
        // upload gives 2. Any other result code returns without posting.
        if (RoutingIds.idOf(RoutingManager.Key.PHOTO_CROP) == requestCode) {
            // サブ写真の切り抜き
            if (RESULT_OK == resultCode) {
                m = messageHandler.obtainMessage(0);
            } else if (RESULT_FIRST_USER == resultCode) {
                m = messageHandler.obtainMessage(1);
            } else {
                return;
            }
        } else if (RoutingIds.idOf(RoutingManager.Key.MAIN_PHOTO_CROP) == requestCode) {
            if (Activity.RESULT_OK != resultCode) return;
            m = messageHandler.obtainMessage(3);
        } else if (RoutingIds.idOf(RoutingManager.Key.MY_PAGE_MAIN_PHOTO_UPLOAD) == requestCode) {
            // こちらはフェイス写真のアップロード完了時に通る
            if (Activity.RESULT_OK != resultCode) return;
            m = messageHandler.obtainMessage(4);
        } else if (RoutingIds.idOf(RoutingManager.Key.MY_PAGE_PHOTO_UPLOAD) == requestCode) {
            // サブ写真の変更
            this.subPhotoIndex = -1;

            if (RESULT_OK == resultCode) {
                m = messageHandler.obtainMessage(2);
            } else {
                return;
            }
        } else if (RoutingIds.idOf(RoutingManager.Key.SMS_AUTH_TOP) == requestCode ||
                RoutingIds.idOf(RoutingManager.Key.SMS_AUTH_CODE) == requestCode
                ){
            // After either SMS-auth screen succeeds a toast is shown; this branch never posts a
            // message.
            if(RESULT_OK == resultCode || Activity.RESULT_OK ==resultCode ){
                final String message = PartnerUtils.getStringRes(2131821735);
                ToastUtils.showToast(0, message);
            }
            return;
        } else {
            return;
        }
        // The extras go with the message, and the handler reads them when it runs.
        m.setData(data.getExtras());
        messageHandler.sendMessage(m);
    }

    // --- Lifecycle ---
    public void onClickEdit(View button)
    {
        // Every action here needs a loaded profile.
        MyProfile profile = this.myProfile;
        if (profile == null)
            return;
        // Built up front for the edit routes; the SMS branch never uses it.
        Bundle params = MyProfileActivity.createArguments(profile);
        RoutingManager.Key editRoute;
        switch (button.getId()) {
            case 2131296940:
                // A description whose state passes isSpecialInterest cannot be edited; the judge
                // dialog is shown instead.
                if (ProfileHelper.isSpecialInterest(myProfile.getMyDesc().getState())) {
                    showJudgeDialog(2131821391, PartnerUtils.getStringRes(2131821411));
                    return;
                }
                editRoute = RoutingManager.Key.MY_PAGE_MY_DESC_EDIT;
                break;
            case 2131296973:
                logEvent("detailprf");
                editRoute = RoutingManager.Key.MY_PAGE_DETAIL_EDIT;
                break;
            case 2131296995:
                String name = "smsauth";
                logEvent(name);
                // An already verified user gets the log event but no screen; otherwise the SMS
                // screen's result comes back in the SMS branch of onActivityResult.
                if(myProfile.isSmsAuth())
                    return;
                RoutingManager.startForResult(this, RoutingManager.Key.SMS_AUTH_TOP);
                return;
            default:
                return;
        }
        RoutingManager.startForResultWithBundle(MyPageActivity.this, editRoute, params);
    }

    public void onClickUlt(View clickedView)
    {
        String name;
        // Only logs: these two IDs are badgeIcon ("banner2") and bioLayout ("banner1"), and any
        // other view returns without logging.
        switch (clickedView.getId()) {
            default:
                return;
            case 2131296791:
                name = "banner2";
                break;
            case 2131296911:
                name = "banner1";
                break;
        }
        logEvent(name);
    }

    @Override
    public final void onCreate(Bundle sessionState)
    {
        super.onCreate(sessionState);

        // Inflated without a parent; it becomes the content view only after every lookup below
        // succeeds.
        View localView = getLayoutInflater().inflate(2131492925, null, false);
        int id;
        // 必須のビューが一つでも見つからなければ、ループを抜けてそのIDを添えた例外を投げる
        missingView:
        {
            // id is assigned before each lookup so that, when the labeled block is left early, it
            // still holds the ID that failed and the exception below can name it.
            id = 2131296459;
            // Some views are only checked for presence and not kept; the layout still has to
            // contain them.
            if ((Button) ViewFinder.find(localView, id) == null) break missingView;
            id = 2131296471;
            ImageButton backButton = (ImageButton) ViewFinder.find(localView, id);
            if (backButton == null) break missingView;
            id = 2131296497;
            ImageButton menuButton = (ImageButton) ViewFinder.find(localView, id);
            if (menuButton == null) break missingView;
            id = 2131296506;
            View firstTabView = ViewFinder.find(localView, id);
            if (firstTabView == null) break missingView;
            // Included layouts are found as plain views and then wrapped by their own binding
            // classes.
            MediaControls firstTab = MediaControls.bind(firstTabView);
            id = 2131296508;
            View secondTabView = ViewFinder.find(localView, id);
            if (secondTabView == null) break missingView;
            MediaControls secondTab = MediaControls.bind(secondTabView);
            id = 2131296510;
            View thirdTabView = ViewFinder.find(localView, id);
            if (thirdTabView == null) break missingView;
            MediaControls thirdTab = MediaControls.bind(thirdTabView);
            id = 2131296763;
            SquareImageView avatarImage = (SquareImageView) ViewFinder.find(localView, id);
            if (avatarImage == null) break missingView;
            id = 2131296770;
            if ((ImageView) ViewFinder.find(localView, id) == null) break missingView;
            id = 2131296790;
            ImageView coverImage = (ImageView) ViewFinder.find(localView, id);
            if (coverImage == null) break missingView;
            id = 2131296791;
            ImageView badgeIcon = (ImageView) ViewFinder.find(localView, id);
            if (badgeIcon == null) break missingView;
            id = 2131296792;
            ImageView iconView = (ImageView) ViewFinder.find(localView, id);
            if (iconView == null) break missingView;
            id = 2131296887;
            LinearLayout statsLayout = (LinearLayout) ViewFinder.find(localView, id);
            if (statsLayout == null) break missingView;
            id = 2131296890;
            View followStatsView = ViewFinder.find(localView, id);
            if (followStatsView == null) break missingView;
            RequestData followStats = RequestData.bind(followStatsView);
            id = 2131296895;
            View profileHeaderView = ViewFinder.find(localView, id);
            if (profileHeaderView == null) break missingView;
            QueryHolder profileHeader = QueryHolder.bind(profileHeaderView);
            id = 2131296911;
            LinearLayout bioLayout = (LinearLayout) ViewFinder.find(localView, id);
            if (bioLayout == null) break missingView;
            id = 2131296933;
            RelativeLayout nameLayout = (RelativeLayout) ViewFinder.find(localView, id);
            if (nameLayout == null) break missingView;
            id = 2131296940;
            LinearLayout tabsLayout = (LinearLayout) ViewFinder.find(localView, id);
            if (tabsLayout == null) break missingView;
            id = 2131296941;
            LinearLayout postsLayout = (LinearLayout) ViewFinder.find(localView, id);
            if (postsLayout == null) break missingView;
            id = 2131296943;
            RelativeLayout emptyLayout = (RelativeLayout) ViewFinder.find(localView, id);
            if (emptyLayout == null) break missingView;
            id = 2131296964;
            LinearLayout listLayout = (LinearLayout) ViewFinder.find(localView, id);
            if (listLayout == null) break missingView;
            id = 2131296966;
            View likesStatsView = ViewFinder.find(localView, id);
            if (likesStatsView == null) break missingView;
            RequestData likesStats = RequestData.bind(likesStatsView);
            id = 2131296967;
            View footerView = ViewFinder.find(localView, id);
            if (footerView == null) break missingView;
            QueryHolder footerBinding = QueryHolder.bind(footerView);
            id = 2131296968;
            LinearLayout sheetLayout = (LinearLayout) ViewFinder.find(localView, id);
            if (sheetLayout == null) break missingView;
            id = 2131296973;
            LinearLayout contentLayoutView = (LinearLayout) ViewFinder.find(localView, id);
            if (contentLayoutView == null) break missingView;
            id = 2131296978;
            View actionBarView = ViewFinder.find(localView, id);
            if (actionBarView == null) break missingView;
            CollectionWrapper actionBar = CollectionWrapper.fromView(actionBarView);
            // The inflated root itself; it is passed twice to MyPageBinding and set as the content
            // view.
            RelativeLayout rootView = (RelativeLayout) localView;
            id = 2131296995;
            LinearLayout infoLayout = (LinearLayout) ViewFinder.find(localView, id);
            if (infoLayout == null) break missingView;
            id = 2131296999;
            MyPageStandardEditView editView = (MyPageStandardEditView) ViewFinder.find(localView, id);
            if (editView == null) break missingView;
            id = 2131297001;
            RelativeLayout rootLayout = (RelativeLayout) ViewFinder.find(localView, id);
            if (rootLayout == null) break missingView;
            id = 2131297004;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.find(localView, id);
            if (refreshLayout == null) break missingView;
            id = 2131297172;
            ProgressBar progressBar = (ProgressBar) ViewFinder.find(localView, id);
            if (progressBar == null) break missingView;
            id = 2131297201;
            RecyclerView postList = (RecyclerView) ViewFinder.find(localView, id);
            if (postList == null) break missingView;
            id = 2131297222;
            RecyclerView likeList = (RecyclerView) ViewFinder.find(localView, id);
            if (likeList == null) break missingView;
            id = 2131297246;
            ScrollView scrollView = (ScrollView) ViewFinder.find(localView, id);
            if (scrollView == null) break missingView;
            id = 2131297368;
            TextView postCountText = (TextView) ViewFinder.find(localView, id);
            if (postCountText == null) break missingView;
            id = 2131297418;
            TextView handleText = (TextView) ViewFinder.find(localView, id);
            if (handleText == null) break missingView;
            id = 2131297445;
            if ((TextView) ViewFinder.find(localView, id) == null) break missingView;
            id = 2131297528;
            TextView bioText = (TextView) ViewFinder.find(localView, id);
            if (bioText == null) break missingView;
            id = 2131297555;
            TextView signupStatusText = (TextView) ViewFinder.find(localView, id);
            if (signupStatusText == null) break missingView;
            id = 2131297556;
            if ((TextView) ViewFinder.find(localView, id) == null) break missingView;
            id = 2131297557;
            TextView counterText = (TextView) ViewFinder.find(localView, id);
            if (counterText == null) break missingView;
            id = 2131297573;
            TextView judgeStateText = (TextView) ViewFinder.find(localView, id);
            if (judgeStateText == null) break missingView;
            id = 2131297578;
            if ((TextView) ViewFinder.find(localView, id) == null) break missingView;
            id = 2131297580;
            TextView relText = (TextView) ViewFinder.find(localView, id);
            if (relText == null) break missingView;
            id = 2131297581;
            TextView rel2Text = (TextView) ViewFinder.find(localView, id);
            if (rel2Text == null) break missingView;
            id = 2131297582;
            TextView psd2Text = (TextView) ViewFinder.find(localView, id);
            if (psd2Text == null) break missingView;
            id = 2131297596;
            TextView joinedText = (TextView) ViewFinder.find(localView, id);
            if (joinedText == null) break missingView;
            id = 2131297643;
            TextView tabPostsText = (TextView) ViewFinder.find(localView, id);
            if (tabPostsText == null) break missingView;
            id = 2131297650;
            if ((TextView) ViewFinder.find(localView, id) == null) break missingView;
            id = 2131297661;
            TextView headlineTextView = (TextView) ViewFinder.find(localView, id);
            if (headlineTextView == null) break missingView;
            id = 2131297677;
            TextView emptyText = (TextView) ViewFinder.find(localView, id);
            if (emptyText == null) break missingView;
            id = 2131297694;
            TextView errorText = (TextView) ViewFinder.find(localView, id);
            if (errorText == null) break missingView;
            id = 2131297695;
            TextView statusNoteText = (TextView) ViewFinder.find(localView, id);
            if (statusNoteText == null) break missingView;
            id = 2131297699;
            TextView hintText = (TextView) ViewFinder.find(localView, id);
            if (hintText == null) break missingView;
            id = 2131297701;
            TextView follow2Text = (TextView) ViewFinder.find(localView, id);
            if (follow2Text == null) break missingView;
            id = 2131297702;
            if ((TextView) ViewFinder.find(localView, id) == null) break missingView;
            id = 2131297703;
            TextView followingCountText = (TextView) ViewFinder.find(localView, id);
            if (followingCountText == null) break missingView;
            id = 2131297720;
            if ((TextView) ViewFinder.find(localView, id) == null) break missingView;
            // This ID comes from a different R class than the others.
            id = jp.co.weltalin.android.customlog.R.id.toolbar;
            if ((Toolbar) ViewFinder.find(localView, id) == null) break missingView;
            id = 2131297809;
            PostItemView featuredPost = (PostItemView) ViewFinder.find(localView, id);
            if (featuredPost == null) break missingView;

            // Reached only when every lookup succeeded.
            this.binding = new MyPageBinding(rootView, backButton, menuButton, firstTab, secondTab,
                    thirdTab, avatarImage, coverImage, badgeIcon, iconView, statsLayout,
                    followStats, profileHeader, bioLayout, nameLayout, tabsLayout,
                    postsLayout, emptyLayout, listLayout, likesStats, footerBinding,
                    sheetLayout, contentLayoutView, actionBar, rootView,
                    infoLayout, editView, rootLayout, refreshLayout,
                    progressBar, postList, likeList, scrollView, postCountText,
                    handleText, bioText, signupStatusText, counterText, judgeStateText,
                    relText, rel2Text, psd2Text, joinedText, tabPostsText,
                    headlineTextView, emptyText, errorText, statusNoteText, hintText,
                    follow2Text, followingCountText, featuredPost);

            setContentView(rootView);

            MyPageBinding bindingR = this.binding;

            // The field names here differ from the binding's: for example, profileCard is the
            // third tab's card, subPhotoList is likeList, judgeLayout is postsLayout and
            // statusText is errorText. Trace a field through this mapping before changing a view.
            contentLayout = bindingR.emptyLayout;
            swipeRefresh = bindingR.refreshLayout;
            mainPhoto = bindingR.avatarImage;
            mainPhotoBadge = bindingR.coverImage;
            profileCard = (CardView) bindingR.thirdTab.holder;
            subPhotoList = bindingR.likeList;
            judgeLayout = bindingR.postsLayout;
            judgeEmptyLayout = bindingR.tabsLayout;
            judgeText = bindingR.judgeStateText;
            headlineText = bindingR.headlineText;
            statusText = bindingR.errorText;
            statusIcon = bindingR.statusNoteText;
            introLayout = (LinearLayout) bindingR.followStats.getRoot();
            photoLayout = bindingR.statsLayout;
            interestList = bindingR.postList;
            groupLayout = (LinearLayout) bindingR.likesStats.getRoot();
            extraLayout = bindingR.listLayout;
            postItem = bindingR.featuredPost;
            pidText = bindingR.tabPostsText;
            profileSection = (RelativeLayout) bindingR.actionBar.value;
            settingsSection = bindingR.nameLayout;
            rewardText = bindingR.counterText;
            faceSection = bindingR.rootLayout;
            summaryText = bindingR.followingCountText;
            classificationView = bindingR.editView;

            // The included headers expose a payload view that is cast to FrameLayout and made
            // clickable.
            FrameLayout primaryContainer = (FrameLayout) bindingR.profileHeader.payload;
            // Each listener class takes an int mode and is attached to several views with
            // different modes, so the pair of class and mode identifies the action, such as
            // MyPageClickListener mode 5 on the menu button.
            MyPageClickListener primaryClickListener = new MyPageClickListener(this, 0);
            primaryContainer.setOnClickListener(primaryClickListener);

            FrameLayout thirdContainer = (FrameLayout) binding.footerBinding.payload;
            MyPageNavClickListener thirdClickListener = new MyPageNavClickListener(this, 2);
            thirdContainer.setOnClickListener(thirdClickListener);

            MyPageClickListener footerClickListener = new MyPageClickListener(this, 3);
            binding.emptyText.setOnClickListener(footerClickListener);

            MyPageActionClickListener backClickListener = new MyPageActionClickListener(this, 3);
            binding.backButton.setOnClickListener(backClickListener);

            MyPageNavClickListener sheetClickListener = new MyPageNavClickListener(this, 3);
            binding.sheetLayout.setOnClickListener(sheetClickListener);

            MyPageClickListener actionBarClickListener = new MyPageClickListener(this, 4);
            binding.tabsLayout.setOnClickListener(actionBarClickListener);

            MyPageActionClickListener actionBarActionListener = new MyPageActionClickListener(this, 4);
            binding.contentLayout.setOnClickListener(actionBarActionListener);

            MyPageNavClickListener infoClickListener = new MyPageNavClickListener(this, 4);
            binding.infoLayout.setOnClickListener(infoClickListener);

            MyPageClickListener menuClickListener = new MyPageClickListener(this, 5);
            binding.menuButton.setOnClickListener(menuClickListener);

            CardView faceSectionPrimaryCard = (CardView) binding.thirdTab.holder;
            MyPageActionClickListener faceSectionPrimaryListener = new MyPageActionClickListener(this, 5);
            faceSectionPrimaryCard.setOnClickListener(faceSectionPrimaryListener);

            CardView faceSectionSecondaryCard = (CardView) binding.secondTab.holder;
            MyPageActionClickListener faceSectionSecondaryListener = new MyPageActionClickListener(this, 0);
            faceSectionSecondaryCard.setOnClickListener(faceSectionSecondaryListener);

            CardView profileSectionCard = (CardView) binding.firstTab.holder;
            MyPageNavClickListener profileSectionListener = new MyPageNavClickListener(this, 0);
            profileSectionCard.setOnClickListener(profileSectionListener);

            MyPageClickListener bioClickListener = new MyPageClickListener(this, 1);
            binding.bioLayout.setOnClickListener(bioClickListener);

            MyPageActionClickListener bioActionListener = new MyPageActionClickListener(this, 1);
            binding.badgeIcon.setOnClickListener(bioActionListener);

            MyPageNavClickListener bioNavListener = new MyPageNavClickListener(this, 1);
            binding.nameLayout.setOnClickListener(bioNavListener);

            MyPageClickListener headerClickListener = new MyPageClickListener(this, 2);
            binding.rootLayout.setOnClickListener(headerClickListener);

            MyPageActionClickListener headerActionListener = new MyPageActionClickListener(this, 2);
            binding.tabPostsText.setOnClickListener(headerActionListener);

            // 0 is the horizontal orientation, so both lists scroll sideways; the interest list
            // gets spacing on two sides from two dimensions, and the sub-photo list gets start
            // spacing only.
            interestList.setLayoutManager(new LinearLayoutManager(interestList.getContext(), 0, false));
            interestList.addItemDecoration(new SpaceItemDecoration(
                    (int) PartnerUtils.getDimenRes(2131165869),
                    (int) PartnerUtils.getDimenRes(2131165865)
            ));

            subPhotoList.setLayoutManager(new LinearLayoutManager(subPhotoList.getContext(), 0, false));
            subPhotoList.addItemDecoration(new StartSpaceItemDecoration(
                    (int) PartnerUtils.getDimenRes(2131165865)
            ));

            // 基本サービスAPIのインスタンス生成
            photoSelector = new PhotoSelectHelper(getSupportFragmentManager());
            // Must exist before onResume calls loadData.
            profileApi = new ProfileApi(BaseActivity.REQUEST_CODE);

            // Post actions come back through onPostAction, and pull-to-refresh through onRefresh.
            postItem.setListener(this);
            swipeRefresh.setColorSchemeResources(2131100287);
            swipeRefresh.setOnRefreshListener(this);

            q_2.W();
            q_2.p(false);

            new NotificationBadge(this);
            // Opening this screen resets the photo-request notification count.
            NotificationBadge.resetCount(NotificationBadge.NotificationType.PHOTO_REQUEST);

            // All four take this activity; the error callbacks take it twice.
            coinCallback = new MyPageCoinCallback(this);
            coinErrorCallback = new MyPageCoinErrorCallback(this, this);
            niceCallback = new MyPageNiceCallback(this);
            niceErrorCallback = new MyPageNiceErrorCallback(this, this);
            return;
        }
        // getResourceName gives the full resource name of the failing ID for the message.
        String missingId = localView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onRestoreInstanceState(Bundle sessionState) {
        super.onRestoreInstanceState(sessionState);
        if (sessionState != null) {
            // Keys must match those written in onSaveInstanceState.
            myProfile = (MyProfile) sessionState.getParcelable("myprofile");
            subPhotoIndex = sessionState.getInt("sub_photo_index", -1);
        }
    }

    @Override
    public final void onResume() {
        // Every resume, including a return from a crop, upload or edit screen, rebuilds the
        // trackers and reloads all data.
        super.onResume();

        sessionTimer = new MiscPage(3);
        // The page-view log sent next names this screen "profile_edit".
        this.applyAccount(sessionTimer);

        // アクセスログ用
        ErrorParser.sendPageView(new NormalPageViewLog("profile_edit", "YOUR_SPACE_ID"));

        // 完了監視を設定する
        this.photoDispatcher = new CompletionTracker();
        // Five tokens are taken before MyPageRefreshTask is attached as the onEmpty task, and
        // before loadData starts work whose callbacks can release them.
        this.photoListenerA = this.photoDispatcher.acquire();
        this.photoListenerB = this.photoDispatcher.acquire();
        this.photoListenerC = this.photoDispatcher.acquire();
        this.photoListenerD = this.photoDispatcher.acquire();
        this.photoListenerE = this.photoDispatcher.acquire();
        this.photoDispatcher.onEmpty = new MyPageRefreshTask(this);
        // データの取得
        loadData();
    }

    @Override
    public final void onSaveInstanceState(Bundle sessionState){
        super.onSaveInstanceState(sessionState);
        sessionState.putParcelable("myprofile", this.myProfile);

        sessionState.putInt("sub_photo_index", this.subPhotoIndex);
    }
}
