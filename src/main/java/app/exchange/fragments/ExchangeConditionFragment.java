/*
 * Hosts a two-tab pager for received likes and messages, with a toolbar menu and a condition
 * button. onCreateView binds the required views and picks the starting tab, either from the
 * arguments or from the tab saved on the last pause. onViewCreated builds the pager and the custom
 * tab views. onResume registers with the shared observable, refreshes the badges, reloads the
 * profile and moves to that tab. Badge counts, profile flags and tab switches then arrive as
 * events through update, and the stored profile decides whether the condition button is shown and
 * how it is tinted. Index 0 is likes and 1 is messages throughout tabTypes, tabResources and every
 * index check.
 */
package app.exchange.fragments;

import app.bestmatch.BaseFragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.api.request.ProfileApi;
import app.bestmatch.ClickHandler;
import app.classification.AppPrefs2;
import app.classification.ClassificationFormatter;
import app.classification.EventObservable;
import app.common.ui.NotificationBadge;
import app.common.ui.ProfileHelper;
import app.crypto2.ViewFinder;
import binding.MediaControls;
import app.messages.TabPagerAdapter;
import app.tracking.AppUtils;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

public class ExchangeConditionFragment extends BaseFragment implements Observer {
    /**
     * Badge type per tab index. onResume iterates it to refresh each badge and updateTabBadge
     * indexes it by position, so its order must match the pager's tabs.
     */
    public static final List<NotificationBadge.NotificationType> tabTypes;

    static {
        List<NotificationBadge.NotificationType> types = new ArrayList<NotificationBadge.NotificationType>();
        types.add(NotificationBadge.NotificationType.NICE_TO_ME);
        types.add(NotificationBadge.NotificationType.MESSAGE);
        tabTypes = Collections.unmodifiableList(types);
    }

    /**
     * Icon and title per tab index, where first is the drawable resource and second the string
     * resource; onViewCreated reads it by tab position.
     */
    public static final List<Pair<Integer, Integer>> tabResources;

    static {
        List<Pair<Integer, Integer>> list = new ArrayList<Pair<Integer, Integer>>(2);
        list.add(new Pair<Integer, Integer>(R.drawable.icon_action_like_tab, R.string.exchange_tab_title_likes));
        list.add(new Pair(R.drawable.icon_action_message, R.string.exchange_tab_title_messages));
        tabResources = Collections.unmodifiableList(list);
    }

    public Toolbar toolbar;
    public LinearLayout conditionButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public MyProfile myProfile;
    public NotificationBadge notificationBadge;
    /**
     * Tab to show, -1 until onCreateView sets it. It is rewritten on each tab selection and
     * applied in onShown and onResume.
     */
    public int currentTab = -1;

    /**
     * Stores the starting tab under "tab". onCreateView reads that key from a nested bundle stored
     * under "BUNDLE", so the result only takes effect when wrapped that way in the fragment's
     * arguments.
     */
    public static Bundle createArguments(int iTab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", iTab);
        return bundle;
    }

    /**
     * Marks the fragment as shown and syncs the menu and the condition button to the selected tab.
     * It installs the selection listener before reselecting currentTab, so that selection goes
     * through onTabSelected and refreshes the page.
     */
    @Override
    public final void onShown() {
        this.shown = true;
        updateOverflowMenu();
        updateTabBarVisibility();
        this.tabLayout.setOnTabSelectedListener(new TabSelectedListener(this.viewPager));
        if (currentTab != -1) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(currentTab);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for a successful result (-1) that carries data from the nice-to-me
        // condition screen. The returned profile replaces the stored one, and the condition icon
        // is tinted off when the profile has unset flags and on otherwise.
        if (resultCode == -1 && data != null && requestCode == RoutingIds.idOf(RoutingManager.Key.EXCHANGE_NICETOME_CONDITION)) {
            this.myProfile = (MyProfile) data.getParcelableExtra("my_profile");
            if (this.myProfile != null) {
                if (ProfileHelper.hasUnsetFlags(this.myProfile)) {
                    ProfileHelper.tintIconOff(this.conditionButton);
                } else {
                    ProfileHelper.tintIconOn(this.conditionButton);
                }
            }
        }
    }

    /**
     * Looks up each required child in turn and records in missingId the view being sought, so the
     * thrown exception names the first one not found. On success it stores the views, wires the
     * condition button, chooses currentTab and creates the badge helper. It then inflates the
     * toolbar menu and sets the withdraw items from the saved DISPLAY_WITHDRAW preference.
     */
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_exchange_condition, container, false);
        int missingId = R.id.action_bar;
        View actionBarView = ViewFinder.findChildView(inflate, R.id.action_bar);
        if (actionBarView != null) {
            MediaControls actionBar = MediaControls.bind(actionBarView);
            missingId = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewFinder.findChildView(inflate, R.id.tabs);
            if (tabs != null) {
                missingId = R.id.viewPager;
                ViewPager pager = (ViewPager) ViewFinder.findChildView(inflate, R.id.viewPager);
                if (pager != null) {
                    missingId = R.id.textView_overlay_messages;
                    // The overlay text view is only checked for presence; it is not kept.
                    if (((TextView) ViewFinder.findChildView(inflate, R.id.textView_overlay_messages)) != null) {
                        missingId = R.id.toolbar;
                        Toolbar bar = (Toolbar) ViewFinder.findChildView(inflate, R.id.toolbar);
                        if (bar != null) {
                            RelativeLayout rootLayout = (RelativeLayout) inflate;
                            this.tabLayout = tabs;
                            this.viewPager = pager;
                            this.toolbar = bar;
                            this.conditionButton = (LinearLayout) actionBar.getRoot();
                            this.conditionButton.setOnClickListener(new ClickHandler(this, 12));
                            Bundle arguments = getArguments();
                            // Arguments without a nested "BUNDLE", or a bundle without "tab", fall
                            // through to the saved tab.
                            Bundle bundle = arguments != null ? arguments.getBundle("BUNDLE") : null;
                            if (bundle != null && bundle.containsKey("tab")) {
                                this.currentTab = bundle.getInt("tab");
                            } else {
                                // fall back to the tab that was shown last
                                String string = AppPrefs2.getPreferences().getString("LastShownExchangeTab", "");
                                // Any saved value except "FRAGMENT_MESSAGE" gives tab 0. For
                                // example, "FRAGMENT_MESSAGE" gives 1, while "FRAGMENT_NICE_TO_ME"
                                // or the default empty string give 0.
                                this.currentTab = (string.equals("FRAGMENT_NICE_TO_ME") || !string.equals("FRAGMENT_MESSAGE")) ? 0 : 1;
                            }
                            this.notificationBadge = new NotificationBadge(getActivity());
                            this.toolbar.inflateMenu(R.menu.condition_custom);
                            String defaultValue = AppPrefs2.defaultValue;
                            setWithdrawVisible(ClassificationFormatter.toBoolean(AppPrefs2.preferences.getString("DISPLAY_WITHDRAW", defaultValue)));
                            this.toolbar.setOnMenuItemClickListener(new MenuClickListener(this));
                            return inflate;
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent; the message uses the resource name of the
        // id last tried.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stops receiving events while paused. It saves the current page under the name that
     * onCreateView maps back to a tab index; a page other than 0 or 1 saves an empty string, which
     * maps back to 0.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        ViewFinder.getObservable().deleteObserver(this);
        String remainingState = "";
        if (this.viewPager.getCurrentItem() == 0) {
            remainingState = "FRAGMENT_NICE_TO_ME";
        } else if (this.viewPager.getCurrentItem() == 1) {
            remainingState = "FRAGMENT_MESSAGE";
        }
        AppPrefs2.getPreferences().edit().putString("LastShownExchangeTab", remainingState).apply();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the fragment observes events only while resumed.
        ViewFinder.getObservable().addObserver(this);
        // Refreshes the badge of each tab index in tabTypes order, because counts sent while
        // paused were not received.
        Iterator<NotificationBadge.NotificationType> it = tabTypes.iterator();
        int i = 0;
        while (it.hasNext()) {
            it.next();
            updateTabBadge(i);
            i++;
        }
        getActivity();
        int requestTag = BaseActivity.REQUEST_CODE;
        // Requests the profile again on every resume, handing this fragment to both callbacks.
        new ProfileApi(requestTag).loadProfile(new UploaderHolder(this), new ResultCallback(this, this));
        // Moves the pager only when it is not already on currentTab, which comes from onCreateView
        // or the last tab selection.
        if (currentTab != this.viewPager.getCurrentItem()) {
            this.viewPager.setCurrentItem(currentTab);
        }
    }

    /**
     * Attaches the pager adapter and links the tab strip to it. Each tab then gets a custom view
     * with the title and icon from tabResources at that position. The drawable's bounds are set to
     * its intrinsic size because setCompoundDrawables draws using the bounds already on the
     * drawable.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(i);
            tabAt.setCustomView(LayoutInflater.from(tabAt.view.getContext()).inflate(R.layout.tab_filterlist, tabAt.view, false));
            View customView = tabAt.getCustomView();
            if (customView != null) {
                TextView textView = (TextView) customView.findViewById(R.id.tv_text);
                textView.setText(PartnerUtils.getStringRes(tabResources.get(i).second.intValue()));
                Drawable drawableRes = PartnerUtils.getDrawableRes(tabResources.get(i).first.intValue());
                drawableRes.setBounds(0, 0, drawableRes.getIntrinsicWidth(), drawableRes.getIntrinsicHeight());
                textView.setCompoundDrawables(drawableRes, null, null, null);
                // Copies the tab's selected state onto the custom view, so its styling matches at
                // creation.
                customView.setSelected(tabAt.isSelected());
                customView.setOnTouchListener(new SearchTouchListener(this));
            }
        }
    }

    /**
     * The superclass keeps the pager in step with tab clicks; this subclass adds page refresh,
     * menu and button updates, and badge resets.
     */
    public final class TabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
        public TabSelectedListener(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            // Records the new position before updateOverflowMenu and updateTabBarVisibility run.
            // It then fetches the page fragment for that position through instantiateItem and
            // refreshes it if it is a BaseFragment.
            super.onTabSelected(tab);
            ExchangeConditionFragment.this.currentTab = tab.getPosition();
            ExchangeConditionFragment.this.updateOverflowMenu();
            ExchangeConditionFragment.this.updateTabBarVisibility();
            Object item = pagerAdapter != null && ExchangeConditionFragment.this.viewPager != null
                    ? pagerAdapter.instantiateItem(ExchangeConditionFragment.this.viewPager, currentTab) : null;
            BaseFragment currentFragment = item instanceof BaseFragment ? (BaseFragment) item : null;
            if (currentFragment != null) {
                currentFragment.refresh();
            }
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // Reselecting a tab clears that tab's badge count: 0 clears nice-to-me, 1 clears
            // messages, and other positions clear nothing. The current page is then told it was
            // reselected.
            switch (position) {
                case 0:
                    notificationBadge.resetCount(NotificationBadge.NotificationType.NICE_TO_ME);
                    break;
                case 1:
                    notificationBadge.resetCount(NotificationBadge.NotificationType.MESSAGE);
                    break;
            }
            Object item = pagerAdapter != null && ExchangeConditionFragment.this.viewPager != null
                    ? pagerAdapter.instantiateItem(ExchangeConditionFragment.this.viewPager, currentTab) : null;
            BaseFragment currentFragment = item instanceof BaseFragment ? (BaseFragment) item : null;
            if (currentFragment != null) {
                currentFragment.onReselected();
            }
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
            // Looks up the page by currentTab, not by the unselected tab's position, then
            // refreshes it.
            Object item = pagerAdapter != null && ExchangeConditionFragment.this.viewPager != null
                    ? pagerAdapter.instantiateItem(ExchangeConditionFragment.this.viewPager, currentTab) : null;
            BaseFragment currentFragment = item instanceof BaseFragment ? (BaseFragment) item : null;
            if (currentFragment != null) {
                currentFragment.refresh();
            }
        }
    }

    /**
     * Binds the badge view of the tab at position to that index's badge type. It does nothing if
     * the tab strip, the tab or its custom view is missing, for example before onViewCreated has
     * added the custom views.
     */
    public final void updateTabBadge(int position) {
        TabLayout.Tab tabAt;
        View view;
        if (this.tabLayout != null && (tabAt = this.tabLayout.getTabAt(position)) != null && (view = tabAt.getCustomView()) != null) {
            NotificationBadge.bindBadge((TextView) view.findViewById(R.id.tv_badge), tabTypes.get(position));
        }
    }

    /**
     * The condition button is visible (0) only when a profile is loaded, AppUtils.isTwoFlag is
     * false for its gender, and the first tab is selected. In every other case it is set to 8
     * (gone).
     */
    public final void updateTabBarVisibility() {
        Profile profile = this.myProfile;
        if (profile != null && !AppUtils.isTwoFlag(profile.getGender())) {
            // the condition button is only shown on the first tab
            this.conditionButton.setVisibility(this.tabLayout.getSelectedTabPosition() == 0 ? 0 : 8);
            return;
        }
        this.conditionButton.setVisibility(8);
    }

    public final void updateOverflowMenu() {
        // Only the messages tab (index 1) gets the overflow icon and menu group 0; on any other
        // tab the icon is cleared and the group hidden.
        boolean messageTab = this.tabLayout.getSelectedTabPosition() == 1;
        this.toolbar.setOverflowIcon(messageTab ? PartnerUtils.getDrawableRes(R.drawable.emoticon_plus) : null);
        this.toolbar.getMenu().setGroupVisible(0, messageTab);
        if (messageTab) {
            String defaultValue = AppPrefs2.defaultValue;
            // Reapplies the withdraw item choice from the saved DISPLAY_WITHDRAW preference each
            // time the messages tab comes up.
            setWithdrawVisible(ClassificationFormatter.toBoolean(AppPrefs2.preferences.getString("DISPLAY_WITHDRAW", defaultValue)));
        }
    }

    /**
     * Exactly one of the two withdraw history items is visible: true shows
     * menu_item_withdraw_history and hides the direction item, and false does the reverse. Both
     * items have to exist in the inflated menu, since findItem results are used directly.
     */
    public final void setWithdrawVisible(boolean visible) {
        MenuItem findItem = this.toolbar.getMenu().findItem(R.id.menu_item_withdraw_history);
        MenuItem findItem2 = this.toolbar.getMenu().findItem(R.id.menu_item_withdraw_history_direction);
        findItem.setVisible(visible);
        findItem2.setVisible(!visible);
    }

    /**
     * Dispatches on the event id of an EventObservable. Badge events refresh the matching tab's
     * badge. A profile flag event with a non-null payload stores the profile and tints the
     * condition button. A tab event switches the pager. Other observables and event ids are
     * ignored.
     */
    @Override // java.util.Observer
    public final void update(Observable observable, Object obj) {
        if (observable instanceof EventObservable) {
            switch (((EventObservable) observable).eventId) {
                case R.integer.observable_badge_count_message /*{ENCODED_INT: 2131361820}*/:
                    updateTabBadge(1);
                    return;
                case R.integer.observable_badge_count_nice_to_me /*{ENCODED_INT: 2131361821}*/:
                    updateTabBadge(0);
                    return;
                case R.integer.observable_profile_flag /*{ENCODED_INT: 2131361822}*/:
                    if (obj != null) {
                        this.myProfile = (MyProfile) obj;
                        if (ProfileHelper.hasUnsetFlags(this.myProfile)) {
                            ProfileHelper.tintIconOff(this.conditionButton);
                            return;
                        } else {
                            ProfileHelper.tintIconOn(this.conditionButton);
                            return;
                        }
                    } else {
                        return;
                    }
                case R.integer.observable_tab /*{ENCODED_INT: 2131361804}*/:
                    // The tab event payload must be an Integer. Only a 0 or 1 that differs from
                    // the current page moves the pager: for example, 1 while on page 0 switches to
                    // messages, while 2 or -1 are ignored.
                    int intValue = ((Integer) obj).intValue();
                    if (intValue >= 0 && intValue < 2 && intValue != this.viewPager.getCurrentItem()) {
                        this.viewPager.setCurrentItem(intValue);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
