/*
 * Runs the main tabbed navigation screen, a view pager with five custom tab views. onCreate binds
 * the views, checking each one, then wires the pager, tabs, result listener and login-bonus
 * presenter. It routes the launching intent and starts a rewards sync coroutine.
 * handleRoutingIntent turns a custom-scheme URI or the intent's routing key into a tab index. It
 * stores the intent extras for that tab in the pager adapter's shared arguments bundle. currentTab
 * is the shared selected-tab state: routing, tab selection and state restore write it, and a
 * one-shot layout listener added in onResume applies it. Tab badges and the event observer are
 * active only between onResume and onPause. Back pops the fragment back stack first and otherwise
 * sends the task to the background.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.bestmatch.BestMatchFragment;
import app.classification.AnalyticsTracker;
import app.classification.AppPrefs2;
import app.classification.EventObservable;
import app.common.ui.NotificationBadge;
import app.core.callback.FinishListener;
import app.core.callbacks.ActionDispatcher;
import app.crypto2.ViewFinder;
import app.databinding.ActivityGlobalNavBinding;
import app.bestmatch.BaseFragment;
import app.exchange.fragments.ExchangeConditionFragment;
import app.exchange.fragments.SearchResultFragment;
import app.globalnav.GlobalNavViewModel;
import app.handlers.ShowMessageRunnable;
import app.pageview.PageBase;
import app.pageview.StaticPage;
import app.pageview.TabBarPage;
import app.rewards.sync.SyncRewardsExecuteJavaCoroutine;
import app.ui.profile.GlobalNavPagerAdapter;
import app.ui.profile.TabItemView;
import app.util.EventType;

import com.google.android.material.tabs.TabLayout;

import globalnav.observer.GlobalNavView;
import globalnav.observer.GlobalNavStateObserver;


import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.GlobalNavigationViewState;
import jp.co.weltalin.android.partnerofficial.view.LoginBonusImageView;
import jp.co.weltalin.android.partnerofficial.view.globalnav.GlobalNavViewPager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public class GlobalNavActivity extends BaseActivity implements FinishListener, SearchResultFragment.Loadable,
        LoginBonusImageView.CloseListener, GlobalNavView {
    // タブごとのアイコンとタイトルのリソースIDの組
    public static final List<Pair<Integer, Integer>> tabResPairs =
            Collections.unmodifiableList(Arrays.asList(new Pair<>(2131231080, 2131821460),
                    new Pair<>(2131231059, 2131821458),
                    new Pair<>(2131231055, 2131821457),
                    new Pair<>(2131231086, 2131821461),
                    new Pair<>(2131231072, 2131821459)));

    /**
     * Used when an intent carries no routing key, and for the default tab index when no saved
     * position exists.
     */
    public static final RoutingManager.Key defaultRoutingKey = RoutingManager.Key.SEARCH_TAB;

    public ActivityGlobalNavBinding binding;
    public GlobalNavViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Saved as "current_pos"; the layout listener in onResume forces the pager back to this index.
     */
    public int currentTab;

    public NotificationBadge navBadgeHelper;
    // 遅延実行用
    public Handler handler;
    /**
     * Login-bonus presenter; resume and tab selection start its preparation unless the state is
     * already InPreparation.
     */
    public GlobalNavStateObserver bonusPresenter;
    /**
     * Set from the "isPushOpen" flag in onNewIntent; when true, onResume rebuilds the pager
     * adapter and tab views once, then clears it.
     */
    public boolean pushOpened = false;
    public final AnalyticsTracker analyticsTracker = new AnalyticsTracker();

    public final GlobalNavBackCallback backCallback = new GlobalNavBackCallback();

    @Override
    public final void onFinished() {
        // A finish request from a hosted screen only pops the top fragment back-stack entry, if
        // any; the activity stays open.
        popBackStackIfNeeded();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(2131492901, null, false);
        // viewId always holds the ID being looked up, so a failed lookup can be reported by name.
        int viewId = 2131296722;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131296722);
        if (imageView != null) {
            viewId = 2131296818;
            LoginBonusImageView loginBonusView = (LoginBonusImageView) ViewFinder.findChildViewById(view, 2131296818);
            if (loginBonusView != null) {
                RelativeLayout rootLayout = (RelativeLayout) view;
                viewId = 2131297329;
                TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(view, 2131297329);
                if (tabs != null) {
                    viewId = 2131297788;
                    GlobalNavViewPager pager = (GlobalNavViewPager) ViewFinder.findChildViewById(view, 2131297788);
                    if (pager != null) {
                        binding = new ActivityGlobalNavBinding(rootLayout, imageView, loginBonusView, rootLayout, tabs, pager);
                        setContentView(rootLayout);
                        // Registered with this activity as lifecycle owner, so the callback is
                        // active only while the activity is at least started.
                        getOnBackPressedDispatcher().addCallback(this, backCallback);
                        StaticPage staticPage = new StaticPage(1);
                        analyticsTracker.setPage(staticPage);

                        GlobalNavViewModel viewModel = new ViewModelProvider(this).get(GlobalNavViewModel.class);
                        bonusPresenter = new GlobalNavStateObserver(this, this, viewModel);
                        viewPager = (GlobalNavViewPager) binding.viewPager;
                        tabLayout = (TabLayout) binding.tabLayout;
                        getSupportFragmentManager().setFragmentResultListener("BestMatchFragment_RESULT", this, new ActionDispatcher(this, 3));
                        ((LoginBonusImageView) binding.loginBonusImage).setCloseListener(this);

                        // Created on the main thread before routing, because handleRoutingIntent
                        // posts delayed work to it.
                        handler = new Handler();
                        // The adapter starts with an empty arguments bundle that routing fills per
                        // tab; onResume reuses the same bundle when it rebuilds the adapter.
                        viewPager.setAdapter(new GlobalNavPagerAdapter(getSupportFragmentManager(), new Bundle()));
                        tabLayout.setupWithViewPager(viewPager);
                        // Must follow setupWithViewPager, which creates the tabs whose custom
                        // views setupTabs replaces.
                        setupTabs();

                        navBadgeHelper = new NotificationBadge(this);

                        // Routing runs after the adapter is set because it writes into the
                        // adapter's arguments and moves the pager.
                        handleRoutingIntent(getIntent());

                        // コルーチンを起動する
                        SyncRewardsExecuteJavaCoroutine coroutine = new SyncRewardsExecuteJavaCoroutine();
                        EmptyCoroutineContext context = null;
                        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                        // Both masks are constants that are always nonzero, so context is always
                        // emptyContext and start is always 1.
                        if ((3 & 1) != 0) {
                            context = emptyContext;
                        }
                        int start;
                        if ((3 & 2) != 0) {
                            start = 1;
                        } else {
                            start = 0;
                        }
                        // Launches in the global scope with the default dispatcher and start mode.
                        BuildersKt.launch(GlobalScope.INSTANCE, context, CoroutineStart.DEFAULT,
                                (scope, continuation) -> coroutine.executeJava(continuation));

                        // Applies the page for the routed or initial tab, as tab selection does
                        // later.
                        showTabContent(currentTab);

                        sendPendingLogs();
                        return;
                    }
                }
            }
        }
        // Reached only when a nested lookup returned null; viewId then names the first missing
        // view, e.g. 2131296818 if the image was found but the bonus view was not.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle b = RoutingManager.IntentExtras.getBundle(intent);
        // Without a routing bundle, pushOpened keeps its earlier value; it is read before routing
        // so the onResume that follows can rebuild the pager.
        if (b != null) {
            pushOpened = b.getBoolean("isPushOpen", false);
        }
        handleRoutingIntent(intent);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore runs after onCreate, so a saved position overrides the tab chosen by routing
        // there; with none saved, the default key's tab is used.
        int lastPos = savedInstanceState.getInt("current_pos", GlobalNavPagerAdapter.tabIndexOf(defaultRoutingKey));
        currentTab = lastPos;
    }

    @Override
    public final void onButtonClicked(View view, DialogId dialogId, int buttonId) {
        // Both best-match update-info dialogs share one action: the positive button opens My Page
        // and other buttons do nothing.
        if (dialogId == DialogId.PROFILE_SEARCH_FRAGMENT_BESTMATCH_MALE_UPDATE_INFO ||
                dialogId == DialogId.PROFILE_SEARCH_FRAGMENT_BESTMATCH_FEMALE_UPDATE_INFO) {
            if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                // マイページ画面に遷移する
                RoutingManager.start(this, RoutingManager.Key.MY_PAGE);
            }
        } else if (dialogId == DialogId.EKYC_SOLICIT) {
            // Positive logs and opens the eKYC route, neutral only logs the skip, and any other
            // button is ignored.
            switch (buttonId) {
                case DialogInterface.BUTTON_POSITIVE:
                    analyticsTracker.logEvent("ekyc_dialog_next", null);
                    RoutingManager.start(this, RoutingManager.Key.EKYC);
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    analyticsTracker.logEvent("ekyc_dialog_skip", null);
                    break;
            }
        }
    }

    public final void showTabContent(int newPosition) {
        PageBase page;
        // Bounds come from TabBarPage.topPages, not the tab count; an out-of-range position such
        // as -1 yields no page, and the method does nothing.
        page = (newPosition < 0 || newPosition >= TabBarPage.topPages.size())
                ? null : TabBarPage.topPages.get(newPosition);
        if (page == null) {
            return;
        }
        final TabBarPage tabBarPage = new TabBarPage(page);
        applyAccount(tabBarPage);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with deleteObserver in onPause, so update() handles events only while resumed.
        ViewFinder.getObservable().addObserver(this);

        if (pushOpened) {
            // A new adapter is built around the old adapter's arguments bundle, and the custom tab
            // views are applied again after the swap.
            GlobalNavPagerAdapter pagerAdapter = new GlobalNavPagerAdapter(getSupportFragmentManager(),
                    ((GlobalNavPagerAdapter) viewPager.getAdapter()).arguments);
            viewPager.setAdapter(pagerAdapter);
            setupTabs();

            pushOpened = false;
        }

        // Installed only while resumed and cleared in onPause.
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(viewPager));
        // One-shot: after the next layout pass it moves the pager to currentTab without animation.
        // If the pager is already there, it tells the current page it is shown instead. It then
        // removes itself.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (viewPager.getCurrentItem() != currentTab) {
                    viewPager.setCurrentItem(currentTab, false);
                } else {
                    BaseFragment page = getCurrentPage();
                    if (page != null) {
                        page.onPageShown();
                    }
                }

                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Skips starting preparation while it is already in progress, so a resume does not restart
        // it.
        if (!(bonusPresenter.viewModel.stateLiveData.getValue() instanceof GlobalNavigationViewState.InPreparation)) {
            bonusPresenter.startPreparation();
        }
        // Badges are refreshed here because badge events are not observed while paused.
        refreshTab2Badge();
        refreshTab3Badge();
        refreshTab4Badge();

        navBadgeHelper.requestNotifications(true, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ViewFinder.getObservable().deleteObserver(this);
        tabLayout.setOnTabSelectedListener(null);

        // bestmatchのfragmentがあったら削除する
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Removes any best-match overlay added by showBestMatchFragment and pops one back-stack
        // entry if the stack has one.
        Fragment fragmentRebirth = fragmentManager.findFragmentByTag("bestmatch");
        if (fragmentRebirth != null) {
            FragmentTransaction tx = fragmentManager.beginTransaction();
            tx.remove(fragmentRebirth);
            tx.commit();
            popBackStackIfNeeded();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Same key that onRestoreInstanceState reads.
        outState.putInt("current_pos", currentTab);
        super.onSaveInstanceState(outState);
    }

    public final void handleRoutingIntent(final Intent intent) {
        if (intent == null) {
            return;
        }

        // スキームのホストからルーティング種別を決める
        int routingType;
        // A URI on this scheme is classified by comparing its host with three string resources;
        // another scheme, no URI or an unknown host gives type 4.
        if ("yj-partner".equals(intent.getScheme())) {
            Uri uri = intent.getData();
            if (uri != null) {
                if (getString(2131821126).equals(uri.getHost())) {
                    routingType = 1;
                } else if (getString(2131821118).equals(uri.getHost())) {
                    routingType = 3;
                } else if (getString(2131821119).equals(uri.getHost())) {
                    routingType = 2;
                } else {
                    routingType = 4;
                }
            } else {
                routingType = 4;
            }
        } else {
            routingType = 4;
        }
        RoutingManager.Key schemeKey = null;
        // Cases 0 to 2 set a route from the scheme; any other ordinal leaves schemeKey null, so
        // the intent's own key, or the default, decides.
        switch (EventType.ordinal(routingType)) {
            case 0:
                schemeKey = RoutingManager.Key.SEARCH_TAB;
                break;
            case 1:
                // Both exchange routes go to EXCHANGE_TAB and differ only in the argument (0 or 1)
                // under "BUNDLE", where the exchange tab reads it.
                intent.putExtra("BUNDLE", ExchangeConditionFragment.createArguments(0));
                schemeKey = RoutingManager.Key.EXCHANGE_TAB;
                break;
            case 2:
                intent.putExtra("BUNDLE", ExchangeConditionFragment.createArguments(1));
                schemeKey = RoutingManager.Key.EXCHANGE_TAB;
                break;
            default:
        }
        // A scheme-derived key overwrites any "ROUTING_KEY" extra the intent already carried.
        if (schemeKey != null) {
            Intrinsics.checkNotNullParameter(schemeKey, "routingKey");
            intent.putExtra("ROUTING_KEY", schemeKey);
        }

        RoutingManager.Key key = RoutingManager.IntentExtras.getRoutingKey(intent);
        if (key == null) {
            key = defaultRoutingKey;
        }

        GlobalNavPagerAdapter pagerAdapter = (GlobalNavPagerAdapter) viewPager.getAdapter();
        // Stores all the intent's extras for the target tab under a key built from the
        // "fragment_bundle_" prefix and the tab index, replacing what earlier routing stored
        // there.
        pagerAdapter.arguments.putBundle(androidx.activity.p_2.d("fragment_bundle_", GlobalNavPagerAdapter.tabIndexOf(key)),
                intent.getExtras());
        // currentTab must match, or the layout listener in onResume would move the pager back to
        // the previous tab.
        currentTab = GlobalNavPagerAdapter.tabIndexOf(key);
        viewPager.setCurrentItem(currentTab);

        // The "tab" int inside the "BUNDLE" extra is passed to a runnable run 100 ms later; an
        // intent without "BUNDLE", or without "tab" in it, gives 0.
        if (key == RoutingManager.Key.EXCHANGE_TAB) {
            Bundle b = intent.getExtras();
            int newPosition = b != null && b.getBundle("BUNDLE") != null
                    ? b.getBundle("BUNDLE").getInt("tab", 0) : 0;
            handler.postDelayed(new ShowMessageRunnable(newPosition), 100);
        }
    }

    @Override
    public final void update(Observable object, Object arg) {
        super.update(object, arg);
        // Other observables get only the superclass handling.
        if (!(object instanceof EventObservable)) {
            return;
        }
        // The first five IDs request notifications, the next two refresh tab 4, one refreshes tab
        // 3 and the last two refresh tab 2; other IDs are ignored.
        switch (((EventObservable) object).eventId) {
            case 2131361812:
            case 2131361813:
            case 2131361814:
            case 2131361815:
            case 2131361816:
                navBadgeHelper.requestNotifications(true, true);
                break;
            case 2131361817:
            case 2131361818:
                refreshTab4Badge();
                break;
            case 2131361819:
                refreshTab3Badge();
                break;
            case 2131361820:
            case 2131361821:
                refreshTab2Badge();
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean hasMore() {
        // True only while the floating best-match button is visible; false before binding exists
        // or after hideFloatingImage.
        return binding != null && ((ImageView) binding.bestMatchButton).getVisibility() == View.VISIBLE;
    }

    /**
     * Hides and disables the button and detaches its click listener, so hasMore then returns
     * false.
     */
    public final void hideFloatingImage() {
        ((ImageView) binding.bestMatchButton).setVisibility(View.GONE);
        ((ImageView) binding.bestMatchButton).setEnabled(false);
        ((ImageView) binding.bestMatchButton).setOnClickListener(null);
    }

    public final BaseFragment getCurrentPage() {
        if (viewPager == null) {
            return null;
        }

        PagerAdapter adapter;
        if ((adapter = viewPager.getAdapter()) == null) {
            return null;
        }

        // Asks the adapter for the item at currentTab; anything that is not a BaseFragment is
        // returned as null.
        Object fragment = adapter.instantiateItem(viewPager, currentTab);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * Tab 4 shows a badge when any activity-type notification is unread; it does nothing if the
     * tab or its TabItemView is absent, as before setupTabs runs.
     */
    public final void refreshTab4Badge() {
        TabLayout.Tab tab = tabLayout.getTabAt(4);
        if (tab == null) {
            return;
        }

        View view = tab.getCustomView();
        if (!(view instanceof TabItemView)) {
            return;
        }
        ((TabItemView) view).setBadge(NotificationBadge.hasUnread(NotificationBadge.activityTypes));
    }

    /**
     * Same pattern as refreshTab4Badge, for tab 3 with the like types.
     */
    public final void refreshTab3Badge() {
        TabLayout.Tab tab = tabLayout.getTabAt(3);
        if (tab == null) {
            return;
        }

        View view = tab.getCustomView();
        if (!(view instanceof TabItemView)) {
            return;
        }
        ((TabItemView) view).setBadge(NotificationBadge.hasUnread(NotificationBadge.likeTypes));
    }

    /**
     * Same pattern, for tab 2 with the message types.
     */
    public final void refreshTab2Badge() {
        TabLayout.Tab tab = tabLayout.getTabAt(2);
        if (tab == null) {
            return;
        }

        View v = tab.getCustomView();
        if (!(v instanceof TabItemView)) {
            return;
        }
        ((TabItemView) v).setBadge(NotificationBadge.hasUnread(NotificationBadge.messageTypes));
    }

    /**
     * super.onTabSelected moves the pager to the tab; this subclass adds page, analytics, badge
     * and bonus handling.
     */
    public final class TabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
        public TabSelectedListener(GlobalNavViewPager pager) {
            super(pager);
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
            // Reselecting tab 2 resets the count for the exchange screen's inner tab: inner tab 1
            // resets MESSAGE and inner tab 0 resets NICE_TO_ME. Nothing is reset if that screen's
            // pager or tabs are not ready.
            if (tab.getPosition() == 2) {
                PagerAdapter adapter = viewPager.getAdapter();
                Object obj = adapter.instantiateItem(viewPager, 2);
                if (obj instanceof ExchangeConditionFragment) {
                    ExchangeConditionFragment fragment = (ExchangeConditionFragment) obj;
                    if (fragment.pagerAdapter != null && fragment.tabLayout != null) {
                        if (fragment.tabLayout.getSelectedTabPosition() == 1) {
                            NotificationBadge.resetCount(NotificationBadge.NotificationType.MESSAGE);
                        } else if (fragment.tabLayout.getSelectedTabPosition() == 0) {
                            NotificationBadge.resetCount(NotificationBadge.NotificationType.NICE_TO_ME);
                        }
                    }
                }
            }
            List<Pair<Integer, Integer>> list = tabResPairs;
            // Every reselection, on any tab, is forwarded to the current page.
            BaseFragment page = getCurrentPage();
            if (page != null) {
                page.onPageReselected();
            }
        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            // Set before showTabContent and getCurrentPage, which both read it.
            currentTab = tab.getPosition();
            showTabContent(currentTab);
            sendPendingLogs();
            navBadgeHelper.requestNotifications(false, false);
            // Only the selected tab's badge is refreshed; tabs 0 and 1 have no badge refresh here.
            switch (tab.getPosition()) {
                case 2:
                    refreshTab2Badge();
                    break;
                case 3:
                    refreshTab3Badge();
                    break;
                case 4:
                    refreshTab4Badge();
                    break;
                default:
                    break;
            }

            if (viewPager == null) {
                return;
            }
            final BaseFragment page = getCurrentPage();
            if (page != null) {
                page.onPageShown();
            }
            // As on resume, preparation starts on each selection unless it is already in progress.
            if (!(bonusPresenter.viewModel.stateLiveData.getValue() instanceof GlobalNavigationViewState.InPreparation)) {
                bonusPresenter.startPreparation();
            }
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
            // do nothing
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                break;
            }

            TabItemView tabItemView = new TabItemView(this);
            tabItemView.setContentResPair(tabResPairs.get(i));
            tabItemView.setSelected(tab.isSelected());
            // タブにカスタムビューを設定する
            tab.setCustomView(tabItemView);
            // The index is kept in the view's tag so the shared touch logic can find the analytics
            // id.
            tabItemView.setTag(i);
            tabItemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN is logged, and false is always returned so the touch still
                    // reaches the tab's normal handling.
                    if ((event.getAction() != MotionEvent.ACTION_DOWN)) {
                        return false;
                    }
                    Integer tabIndex = (Integer) v.getTag();
                    if (tabIndex == null) {
                        return false;
                    }

                    String id;
                    // Indices outside TabBarPage.tabIds are not logged.
                    id = (tabIndex < 0 || tabIndex >= TabBarPage.tabIds.size()) ? null : TabBarPage.tabIds.get(tabIndex);
                    if (id == null) {
                        return false;
                    }
                    logEventWithParams("tab_bar", id, "0");
                    return false;
                }
            });
        }
    }

    /**
     * Returns true when an entry was popped; the back callback uses this to choose between popping
     * and moving the task back.
     */
    public final boolean popBackStackIfNeeded() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    public final void showBestMatchFragment() {

        // Returns early if a best-match fragment is already attached, so repeated calls add at
        // most one.
        Fragment checkFragment = getSupportFragmentManager().findFragmentByTag("bestmatch");
        if (checkFragment != null) {
            return;
        }

        Fragment fragment = new BestMatchFragment();
        MyProfile myProfile = profile;
        Bundle arguments = new Bundle();
        arguments.putParcelable("my_profile", myProfile);
        fragment.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // TRANSIT_FRAGMENT_OPEN
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(R.id.bottom_dialog, fragment, "bestmatch");
        // On the back stack, so back and popBackStackIfNeeded remove the overlay.
        transaction.addToBackStack(null);
        transaction.commit();

        // getTimeInMillis is epoch milliseconds whatever the locale; it is saved as the time the
        // overlay was shown.
        long currentTimeStamp = Calendar.getInstance(Locale.JAPAN).getTimeInMillis();
        SharedPreferences sp = AppPrefs2.getPreferences();
        sp.edit().putLong("bestmatch_show_time", currentTimeStamp).apply();
    }

    public final void showDialogOnce(DialogFragment dialog, String tag) {
        // A tag already in use is not shown again, and for the eKYC tag the view event is logged
        // only when the dialog actually shows.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        if (DialogId.EKYC_SOLICIT.name().equals(tag)) {
            analyticsTracker.logEvent("ekyc_dialog_view", null);
        }
        dialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onLoginBonusClosed(View view) {
        // Starts preparation unconditionally, unlike resume and tab selection, which skip it while
        // already in preparation.
        bonusPresenter.startPreparation();
    }

    /**
     * Always enabled: back pops a fragment back-stack entry if there is one, otherwise it moves
     * the task to the background instead of finishing the activity.
     */
    public final class GlobalNavBackCallback extends OnBackPressedCallback {
        public GlobalNavBackCallback() {
            super(true);
        }

        @Override
        public final void handleOnBackPressed() {
            List<Pair<Integer, Integer>> list = tabResPairs;
            if (popBackStackIfNeeded()) {
                return;
            }
            moveTaskToBack(true);
        }
    }
}
