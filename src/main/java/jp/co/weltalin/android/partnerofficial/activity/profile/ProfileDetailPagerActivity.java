/*
 * Shows a swipeable series of profile detail pages and chooses at start-up where the list comes
 * from: the launching bundle, a deep-link pid, a cached or fresh search, or a single-profile
 * request. onCreate binds the required views, starts the own-profile and age-verification loads,
 * and hands list readiness to a CompletionTracker whose onEmpty handler is a ProfileListUpdater
 * built from this activity. Each page change runs onPageLeave on the old page, moves position, and
 * then refreshes the arrows, title, footer icon and overflow menu for the new page. Events from a
 * shared observable arrive only between onResume and onPause, and they update the header, icons,
 * request timestamps and toolbar fade. finish hands the current position and list back to the
 * caller unless the screen was opened in REFER_TO mode.
 */
package jp.co.weltalin.android.partnerofficial.activity.profile;

import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.profile2.ProfilePagerAdapter;
import app.api.request.AgeVerifyRepository;
import app.api.request.ErrorListenerClearer;
import app.api.request.ProfileApi;
import app.api.request.ProfileRequester;
import app.api.request.ProfileSearchManager;
import app.api.request.SearchProfilesCallback;
import app.classification.EventObservable;
import app.classification.CompletionTracker;
import databinding.ProfileDetailPagerBinding;
import profile.detail.AgeVerifyCallback;
import profile.detail.AgeVerifyErrorCallback;
import profile.detail.MyProfileCallback;
import profile.detail.MyProfileErrorCallback;
import profile.detail.NiceClickListener;
import profile.detail.ProfileAddCallback;
import profile.detail.ProfileAddErrorCallback;
import profile.detail.ProfileListUpdater;
import profile.detail.ProfileSearchCallback;
import profile.detail.ProfileSearchErrorCallback;
import app.dialog.BaseDialogFragment2;
import app.dialog.RequestStatusDialog;
import footer.FooterButtonBinding;
import app.bestmatch.BaseFragment;
import app.bestmatch.ProfileDetailFragment;
import loading.LoadingLayoutBinding;
import app.photo.AnimationHelper;
import app.request.SearchProfilesRequest;
import app.tracking.AppUtils;
import app.common.ui.NiceListFilter;
import app.crypto2.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

public class ProfileDetailPagerActivity extends BaseActivity implements BaseDialogFragment2.DismissListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Index of the shown page; -1 means none has been set, which makes finish report
     * RESULT_CANCELED and getCurrentPage return null.
     */
    public int position = -1;
    public List<Profile> profileList;
    public String profileId;
    public ProfileDetailFragment.DisplayType displayType;

    public ProfileDetailPagerBinding binding;
    public ViewPager viewPager;
    public ProfilePagerAdapter pagerAdapter;
    public NiceListFilter headerHelper;

    public MyProfile myProfile;
    public AgeVerify ageVerify;

    public Toolbar toolbar;
    public TextView titleView;
    public LinearLayout contentLayout;

    /**
     * The four tokens are taken at construction, so they exist before onCreate runs; in this class
     * onCreate releases loadedSignal once the list is ready, and visibleSignal is released in
     * onResume and also in onCreate when the activity already counts as resumed.
     */
    public final CompletionTracker signalGroup = new CompletionTracker();
    public final CompletionTracker.Token searchSignal = signalGroup.acquire();
    public final CompletionTracker.Token profileSignal = signalGroup.acquire();
    public final CompletionTracker.Token loadedSignal = signalGroup.acquire();
    public final CompletionTracker.Token visibleSignal = signalGroup.acquire();

    /**
     * Writes the bundle keys that restoreArguments reads back; the display type is stored as a
     * Serializable enum value.
     */
    public static Bundle createArguments(final int position, final ProfileDetailFragment.DisplayType displayType) {
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        arguments.putSerializable("DISPLAY_TYPE", displayType);
        return arguments;
    }

    /**
     * Always uses NORMAL mode. The list is copied into a new ArrayList only when it is some other
     * List type, because a Bundle stores parcelable lists only as ArrayList.
     */
    public static Bundle createArgumentsWithList(final int position, final List<Profile> profileList) {
        Bundle arguments = createArguments(position, ProfileDetailFragment.DisplayType.NORMAL);
        List<Profile> profiles = profileList instanceof ArrayList ?
                profileList : new ArrayList<>(profileList);
        arguments.putParcelableArrayList("profile_list", (ArrayList<Profile>) profiles);
        return arguments;
    }

    /**
     * Missing keys leave position, profileId and displayType unchanged, but a missing list is
     * replaced by a new empty one, so profileList is reset on every call.
     */
    public final void restoreArguments(final Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("position")) {
            position = savedInstanceState.getInt("position");
        }
        profileList = savedInstanceState.containsKey("profile_list") ?
                savedInstanceState.getParcelableArrayList("profile_list") : new ArrayList<>();
        if (savedInstanceState.containsKey("pid")) {
            profileId = savedInstanceState.getString("pid");
        }
        if (savedInstanceState.containsKey("DISPLAY_TYPE")) {
            displayType = (ProfileDetailFragment.DisplayType) savedInstanceState.getSerializable("DISPLAY_TYPE");
        }
    }

    /**
     * Returns null when the adapter or pager is not set, when position is outside 0..count-1 (for
     * example -1, or 3 when there are 3 pages), or when the item is not a ProfileDetailFragment.
     */
    @Nullable
    public final ProfileDetailFragment getCurrentPage() {
        if (pagerAdapter == null
                || viewPager == null
                || position > pagerAdapter.getCount() - 1
                || position < 0) {
            return null;
        }
        Object fragment = pagerAdapter.instantiateItem(viewPager, position);
        // An adapter's instantiateItem is completed by finishUpdate, which adds the page before its views are used.
        pagerAdapter.finishUpdate(viewPager);
        if (fragment instanceof ProfileDetailFragment) {
            return (ProfileDetailFragment) fragment;
        } else {
            return null;
        }
    }

    /**
     * Applies the state of the page at position: tells its fragment it is shown, then sets the
     * title, footer and overflow menu from the profile at that index.
     */
    public final void refreshCurrentPage() {
        ProfileDetailFragment pageFragment = getCurrentPage();
        if (pageFragment != null) {
            pageFragment.onPageShown();
        }
        titleView.setText(pagerAdapter.getPageTitle(position));

        final Profile profile = pagerAdapter.getProfileAt(position);
        updateContentLayout(profile);
        setupOverflowMenu(profile);
    }

    /**
     * Writes the hide or block status into the current profile object itself, refreshes this
     * page's title, footer and menu, and calls notifyDataSetChanged so the adapter redraws its
     * pages; a null adapter or current profile changes nothing.
     */
    public final void applyBlockStatus(ProfileViewHelper.ProfileBlockStatus status) {
        if (pagerAdapter == null) {
            return;
        }

        final Profile profile = pagerAdapter.getProfileAt(position);
        if (profile != null) {
            profile.setBlockStatus(status);
            titleView.setText(pagerAdapter.getPageTitle(position));

            updateContentLayout(profile);
            setupOverflowMenu(profile);

            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses among three outcomes: no overflow icon for a blocked or hidden profile, none in
     * non-NORMAL mode or for the user's own profile, and otherwise the report and hide items.
     */
    public final void setupOverflowMenu(@Nullable final Profile profile) {
        // ブロック/非表示状態の場合メニュー表示しない
        if (ProfileViewHelper.hasBlockStatus(profile)) {
            toolbar.setOverflowIcon(null);
            return;
        }

        // 自プロフ or 別どころから開いたプロフぺは表示しない
        if (displayType != ProfileDetailFragment.DisplayType.NORMAL || ProfileViewHelper.isSameProfile(profile, myProfile)) {
            toolbar.setOverflowIcon(null);
            return;
        }

        // Inflating only while the menu has no visible items avoids adding the same items again on
        // every page change.
        if (!toolbar.getMenu().hasVisibleItems()) {
            toolbar.inflateMenu(2131558404);
        }
        toolbar.setOverflowIcon(PartnerUtils.getDrawableRes(2131230880));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The profile is read again at click time, so a click acts on the page shown then
                // rather than on the page for which the listener was set.
                final Profile profile = pagerAdapter.getProfileAt(position);
                if (profile == null) {
                    return false;
                }

                final ProfileDetailPagerActivity activity = ProfileDetailPagerActivity.this;
                switch (item.getItemId()) {
                    case R.id.profile_detail_report_menu: {
                        Bundle arguments = new Bundle();
                        arguments.putInt("abuse_report_type", 0);
                        arguments.putParcelable("profile", profile);
                        RoutingManager.startForResultWithBundle(activity, RoutingManager.Key.ABUSE_REPORT, arguments);
                        break;
                    }
                    case R.id.profile_detail_hide_menu: {
                        RoutingManager.startForResultWithBundle(activity, RoutingManager.Key.HIDE_BLOCK,
                                HideBlockActivity.createArguments(profile.getPid()));
                        break;
                    }
                }
                // Returns false for both handled items as well as for unknown ones.
                return false;
            }
        });
    }

    /**
     * Shows the footer only for a NORMAL-mode profile that is neither the user's own nor blocked
     * or hidden, then draws the nice-status icon on contentLayout.
     */
    public final void updateContentLayout(@Nullable final Profile profile) {
        // 別どころから開いたプロフぺはフッター表示しない
        // ブロック/非表示状態の場合has系メソッドに任せる
        if (displayType != ProfileDetailFragment.DisplayType.NORMAL
                || ProfileViewHelper.isSameProfile(profile, myProfile)
                || ProfileViewHelper.hasBlockStatus(profile)) {
            binding.footerLayout.setVisibility(View.GONE);
            return;
        }
        binding.footerLayout.setVisibility(View.VISIBLE);

        int drawable = NiceListFilter.getIconRes(profile.getNiceStatus());
        // A zero id from getIconRes means no icon, so showIcon is skipped.
        if (drawable != 0) {
            NiceListFilter.showIcon(contentLayout, drawable, 2131165382);
        }
    }

    /**
     * Maps progress to an alpha from 0 to 255 through a shared IntEvaluator created on first use;
     * for example 0.5 gives 0 + 0.5 × 255 = 127 after the int cast.
     */
    public final void setToolbarAlpha(final float progress) {
        if (AnimationHelper.intEvaluator == null) {
            AnimationHelper.intEvaluator = new IntEvaluator();
        }
        int alpha = AnimationHelper.intEvaluator.evaluate(progress, 0x00, 0xFF);
        // mutate gives this toolbar background its own drawable state, so the alpha change does
        // not spread to other views sharing the same drawable.
        toolbar.getBackground().mutate().setAlpha(alpha);
    }

    /**
     * With zero or one page both arrows are hidden; otherwise the left arrow hides on the first
     * page and the right arrow on the last. With 3 pages, position 0 shows only the right arrow, 1
     * shows both, and 2 shows only the left.
     */
    public final void updateArrows(int position) {
        if (pagerAdapter == null) {
            return;
        }

        if (pagerAdapter.getCount() <= 1) {
            binding.leftArrow.setVisibility(View.GONE);
            binding.rightArrow.setVisibility(View.GONE);
            return;
        }

        if (position == 0) {
            binding.leftArrow.setVisibility(View.GONE);
        } else {
            binding.leftArrow.setVisibility(View.VISIBLE);
        }
        if (position == (pagerAdapter.getCount() - 1)) {
            binding.rightArrow.setVisibility(View.GONE);
        } else {
            binding.rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tracking calls go to the adapter's primaryFragment and are skipped when there is none.
     */
    public void onClick(View view) {
        ProfilePagerAdapter adapter = pagerAdapter;
        BaseFragment baseFragment = null;
        if (adapter != null) {
            baseFragment = adapter.primaryFragment;
        }
        switch (view.getId()) {
            case R.id.back_button: {
                if (baseFragment != null) {
                    baseFragment.trackButton("back_btn");
                }
                // finish is overridden below, so the back button also returns the position and
                // list to the caller.
                finish();
                return;
            }
            case R.id.right_arrow: {
                // arrowScroll moves one page; the page change listener registered in onResume then
                // updates position and the page chrome.
                viewPager.arrowScroll(View.FOCUS_RIGHT);
                if (baseFragment != null) {
                    baseFragment.trackClick("rprfphoto", "rightrprf", "0");
                }
                return;
            }
            case R.id.left_arrow: {
                viewPager.arrowScroll(View.FOCUS_LEFT);
                if (baseFragment != null) {
                    baseFragment.trackClick("rprfphoto", "leftrprf", "0");
                }
                return;
            }
        }
    }

    /**
     * REFER_TO mode finishes without setting a result. Otherwise a set position and a non-null
     * list are returned with RESULT_OK, the list copied into a new ArrayList, and any other case
     * reports RESULT_CANCELED.
     */
    @Override
    public final void finish() {
        if (displayType == ProfileDetailFragment.DisplayType.REFER_TO) {
            super.finish();
        } else if (position != -1 && profileList != null) {
            Intent data = new Intent();
            Bundle result = new Bundle();
            result.putInt("position", position);
            result.putParcelableArrayList("profile_list", new ArrayList<>(profileList));
            data.putExtras(result);
            setResult(Activity.RESULT_OK, data);
            super.finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            super.finish();
        }
    }

    /**
     * Turns the result of the abuse-report or hide/block screen into a block status: for both
     * screens result 1 means hide and 2 means block, while any other result or request code
     * returns without changes.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final int abuseId = RoutingIds.idOf(RoutingManager.Key.ABUSE_REPORT);
        final int hideId = RoutingIds.idOf(RoutingManager.Key.HIDE_BLOCK);
        ProfileViewHelper.ProfileBlockStatus status = null;

        // Also comparing only the low 16 bits matches a request code that carries extra upper
        // bits, such as id + 0x10000, as codes for requests started from a fragment do.
        if (requestCode == abuseId || (requestCode & 0xFFFF) == abuseId) {
            switch (resultCode) {
                case 1: {
                    status = ProfileViewHelper.ProfileBlockStatus.hide;
                    break;
                }
                case 2: {
                    status = ProfileViewHelper.ProfileBlockStatus.block;
                    break;
                }
                default:
                    return;
            }
        } else if (requestCode == hideId || (requestCode & 0xFFFF) == hideId) {
            switch (resultCode) {
                case 1: {
                    status = ProfileViewHelper.ProfileBlockStatus.hide;
                    break;
                }
                case 2: {
                    status = ProfileViewHelper.ProfileBlockStatus.block;
                    break;
                }
                default:
                    return;
            }
        } else {
            return;
        }
        applyBlockStatus(status);
    }
    
    /**
     * Binds the views, reads the launch arguments, starts the own-profile and age-verification
     * loads, then fills the list by one of four routes.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(2131492939, null, false);

        // 必須Viewを取得し、欠けている場合は例外を投げる
        ProfileDetailPagerBinding viewBinding = null;
        // missingId is set before each lookup, so when a lookup fails and break leaves the labeled
        // block, the exception below names that view.
        int missingId;
        findViews:
        {
            missingId = R.id.back_button;
            ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, missingId);
            if (backButton == null) {
                break findViews;
            }
            missingId = R.id.right_arrow;
            ImageView rightArrow = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (rightArrow == null) {
                break findViews;
            }
            missingId = R.id.left_arrow;
            ImageView leftArrow = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (leftArrow == null) {
                break findViews;
            }
            missingId = 2131296883;
            FrameLayout footerLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (footerLayout == null) {
                break findViews;
            }
            missingId = 2131296896;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (frameLayout == null) {
                break findViews;
            }
            missingId = 2131296947;
            View progressView = ViewFinder.findChildViewById(rootView, missingId);
            if (progressView == null) {
                break findViews;
            }
            FooterButtonBinding progress = FooterButtonBinding.bind(progressView);
            missingId = 2131296978;
            View emptyStateView = ViewFinder.findChildViewById(rootView, missingId);
            if (emptyStateView == null) {
                break findViews;
            }
            LoadingLayoutBinding emptyState = new LoadingLayoutBinding((RelativeLayout) emptyStateView);
            missingId = 2131297142;
            ViewPager pager = (ViewPager) ViewFinder.findChildViewById(rootView, missingId);
            if (pager == null) {
                break findViews;
            }
            missingId = 2131297720;
            TextView title = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (title == null) {
                break findViews;
            }
            missingId = jp.co.weltalin.android.customlog.R.id.toolbar;
            Toolbar toolbarView = (Toolbar) ViewFinder.findChildViewById(rootView, missingId);
            if (toolbarView == null) {
                break findViews;
            }
            viewBinding = new ProfileDetailPagerBinding((RelativeLayout) rootView, backButton, rightArrow, leftArrow,
                    footerLayout, frameLayout, progress, emptyState, pager, title, toolbarView);
        }
        if (viewBinding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        binding = viewBinding;
        setContentView(rootView);

        viewPager = binding.viewPager;
        toolbar = binding.toolbar;
        titleView = binding.titleView;
        contentLayout = binding.progress.getRoot();

        binding.backButton.setOnClickListener(new NiceClickListener(this, 0));
        binding.leftArrow.setOnClickListener(new NiceClickListener(this, 0));
        binding.rightArrow.setOnClickListener(new NiceClickListener(this, 0));
        binding.progress.getRoot().setOnClickListener(new NiceClickListener(this, 1));

        // Bundle extras take priority; without them, an intent with the scheme checked here gives
        // a pid query value with default position 0 and NORMAL mode.
        Bundle arguments = RoutingManager.IntentExtras.getBundle(getIntent());
        if (arguments != null) {
            restoreArguments(arguments);
        } else if ("yj-partner".equals(getIntent().getScheme())) {
            String profile_id = getIntent().getData().getQueryParameter("pid");
            arguments = createArguments(DEFAULT_POSITION, ProfileDetailFragment.DisplayType.NORMAL);
            arguments.putString("pid", profile_id);
            restoreArguments(arguments);
        }
        // The toolbar starts fully transparent, and the empty-state view stays visible while
        // content loads.
        setToolbarAlpha(0.0f);

        ((RelativeLayout) binding.emptyState.root).setVisibility(View.VISIBLE);
        final ProfileListUpdater listUpdater = new ProfileListUpdater(this);
        // onEmpty is set before any load starts, which matters because the cached-search path
        // below calls its success callback synchronously inside onCreate.
        signalGroup.onEmpty = listUpdater;

        new ProfileApi(REQUEST_CODE).loadProfile(
                new MyProfileCallback(this),
                new MyProfileErrorCallback(this, this));

        new AgeVerifyRepository(REQUEST_CODE).getAgeVerifyOrFetch(
                new AgeVerifyCallback(this),
                new AgeVerifyErrorCallback(this, this));

        // Only an empty list needs loading; a list passed by the launcher is used as is and
        // releases loadedSignal at once.
        if (profileList.isEmpty()) {
            if (displayType == ProfileDetailFragment.DisplayType.REFER_TO) {
                titleView.setText(2131821378);
                titleView.setTextColor(PartnerUtils.getColorRes(2131100327));
                ProfileSearchManager searchManager = new ProfileSearchManager(REQUEST_CODE);
                final ProfileSearchCallback successCallback = new ProfileSearchCallback(this);
                final ProfileSearchErrorCallback errorCallback = new ProfileSearchErrorCallback(this, this);

                AppUtils appUtils = AppUtils.getInstance();
                SearchProfiles orig = appUtils.searchProfiles;
                SearchProfiles searchProfiles = null;
                // A cached search result is reused only while ViewFinder.isExpired accepts its
                // saved time against 30 × 60 × 1000 = 1,800,000 ms, and the callback then gets a
                // clone rather than the cached object.
                if (orig != null && !ViewFinder.isExpired(appUtils.savedTime, 30 * 60 * 1000L)) {
                    searchProfiles = appUtils.searchProfiles.clone();
                }

                if (searchProfiles != null) {
                    successCallback.onResponse(searchProfiles);
                } else {
                    // On a cache miss a new search is sent with the params built from 1 and 4 plus
                    // type refer_profile, and its error callback is wrapped in
                    // ErrorListenerClearer.
                    HashMap<String, String> params = SearchProfilesRequest.buildProfileSearchParams(1, 4);
                    params.put("type", "refer_profile");
                    searchManager.searchProfiles(new ErrorListenerClearer(errorCallback), new SearchProfilesCallback(successCallback), params);
                }
            } else if (!PartnerUtils.isNullOrEmpty(profileId)) {
                // A pid from the bundle or deep link loads that single profile.
                new ProfileRequester(REQUEST_CODE).requestProfile(profileId, true, new ProfileAddCallback(this), new ProfileAddErrorCallback(this));
            } else {
                // 表示するプロフィールが無い場合は null を1件追加する
                profileList.add(null);
                // With the null entry the list is no longer empty, so loadedSignal can be released
                // right away.
                signalGroup.release(loadedSignal);
            }
        } else {
            signalGroup.release(loadedSignal);
        }
        
        // If the activity already counts as resumed here, visibleSignal is released now as well as
        // in onResume.
        if (isResumed) {
            signalGroup.release(visibleSignal);
        }
    }

    /**
     * Each resume registers this activity with the shared observable and adds a new page change
     * listener; onPause removes both, so neither piles up over repeated resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        signalGroup.release(visibleSignal);

        ViewFinder.getSharedObservable().addObserver(this);
        updateArrows(position);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public final void onPause() {
        ViewFinder.getSharedObservable().deleteObserver(this);
        viewPager.clearOnPageChangeListeners();
        super.onPause();
    }

    /**
     * This runs after onCreate, so the saved values replace those read from the intent.
     */
    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreArguments(savedInstanceState);
    }

    /**
     * Writes position, display type and list under the keys restoreArguments reads; profileId is
     * not written, so a restore leaves that field as onCreate set it.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(createArguments(position, displayType));
        outState.putParcelableArrayList("profile_list", (ArrayList<Profile>) profileList);
    }

    /**
     * For the one dialog id checked here the screen closes, but only while the activity is
     * resumed.
     */
    @Override
    public final void onDialogDismissed(DialogId id) {
        if (id == DialogId.REFER_POPULAR_MEMBER_ACTIVITY_LOADING_EMPTY) {
            if (!isResumed) return;
            this.finish();
        }
    }

    /**
     * Order matters: onPageLeave runs while position still names the old page, so getCurrentPage
     * returns the page being left; only then is position moved and the new page refreshed.
     */
    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public final void onPageSelected(int position) {
            ProfileDetailPagerActivity activity = ProfileDetailPagerActivity.this;
            ProfileDetailFragment pageFragment = activity.getCurrentPage();
            if (pageFragment != null) {
                pageFragment.onPageLeave();
            }
            activity.position = position;
            activity.updateArrows(position);
            activity.refreshCurrentPage();
        }
    }

    /**
     * Dispatches on the EventObservable eventId; other observables and unknown ids are ignored
     * after the base class has handled them.
     */
    @Override
    public final void update(Observable observable, Object data) {
        super.update(observable, data);

        if (observable instanceof EventObservable) {
            EventObservable notifier = (EventObservable) observable;

            switch (notifier.eventId) {
                case 2131361802:
                case 2131361805:
                case 2131361807: {
                    // For these three ids a Profile payload goes to headerHelper, and the current
                    // page's nice-status icon is drawn again whatever the payload is.
                    if (data instanceof Profile) {
                        if (headerHelper != null) {
                            headerHelper.setProfile((Profile) data);
                        }
                    }
                    if (pagerAdapter != null) {
                        final Profile profile = pagerAdapter.getProfileAt(position);
                        if (profile != null) {
                            int drawable = NiceListFilter.getIconRes(profile.getNiceStatus());
                            if (drawable != 0) {
                                NiceListFilter.showIcon(contentLayout, drawable, 2131165382);
                            }
                        }
                    }
                    return;
                }
                case 2131361806: {
                    // This id needs a header helper, an adapter and a Profile payload; if any is
                    // missing, nothing changes.
                    if (headerHelper != null && pagerAdapter != null && data instanceof Profile) {
                        headerHelper.refreshProfile((Profile) data);
                    } else {
                        return;
                    }
                    final Profile profile = pagerAdapter.getProfileAt(position);

                    if (profile == null) {
                        return;
                    }
                    int drawable = NiceListFilter.getIconRes(profile.getNiceStatus());
                    if (drawable != 0) {
                        NiceListFilter.showIcon(contentLayout, drawable, 2131165382);
                    }
                    return;
                }
                case 2131361810: {
                    // The Bundle payload carries a relation and a list index; the timestamps are
                    // copied only when the profile at that index has the relation's ppid, so a
                    // stale index does not update another profile.
                    if (data instanceof Bundle) {
                        PutRelation relation = RequestStatusDialog.getPutRelation((Bundle) data);
                        Integer index = RequestStatusDialog.getIndex((Bundle) data);
                        if (relation != null && relation.getPpid() != null && index != null) {
                            Profile profile = profileList.get(index);
                            if (profile.getPid().equals(relation.getPpid())) {
                                profile.setPhRequestingMainCreatedAt(relation.getPhRequestMainCreatedAt());
                                profile.setPhRequestingSubCreatedAt(relation.getPhRequestSubCreatedAt());
                            }
                        }
                    }
                    return;
                }
                case 2131361811: {
                    // The payload is the fade progress as a float, and it drives the toolbar
                    // alpha, the arrows and the title color.
                    float progress = (float) data;

                    setToolbarAlpha(progress);

                    // Above 0.5 the arrows become INVISIBLE and keep their layout space; at or
                    // below 0.5, updateArrows restores the per-position rule.
                    if (progress > 0.5f) {
                        binding.rightArrow.setVisibility(View.INVISIBLE);
                        binding.leftArrow.setVisibility(View.INVISIBLE);
                    } else {
                        updateArrows(position);
                    }

                    int startColor = PartnerUtils.getColorRes(2131100347);
                    int endColor = PartnerUtils.getColorRes(2131100324);
                    if (AnimationHelper.argbEvaluator == null) {
                        AnimationHelper.argbEvaluator = new ArgbEvaluator();
                    }
                    // ArgbEvaluator blends the two colors channel by channel, so 0 gives the start
                    // color and 1 gives the end color.
                    int color = (Integer) AnimationHelper.argbEvaluator.evaluate(progress, startColor, endColor);
                    titleView.setTextColor(color);
                    return;
                }
            }
        }
    }
}
