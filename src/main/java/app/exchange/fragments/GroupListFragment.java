/*
 * Shows a timeline as a tab strip and pager whose tabs come from a search response: a top tab, one
 * tab per returned tag, then a tag-search tab. onViewCreated creates the adapter and requests the
 * tags, and populateTags rebuilds the tabs and reselects the remembered one. onShown shows a
 * one-time guide dialog, and shows the filter balloon when no guide is up. onResume registers for
 * badge events and reloads the profile whose status tints the filter icon. selectedTab is the
 * shared record of the current page, written by tab selection and read by getCurrentFragment.
 */
package app.exchange.fragments;

import app.bestmatch.BaseFragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.api.request.ProfileApi;
import app.api.request.SearchRequester;
import app.bestmatch.MultiActionClickListener;
import app.classification.AppPrefs2;
import app.classification.EventObservable;
import app.common.ui.NotificationBadge;
import app.common.ui.ProfileHelper;
import app.crypto2.ViewFinder;
import app.databinding.DirectionInfo;
import app.dialog.BaseDialogFragment2;
import app.dialog.ImageDialogFragment;
import app.dialog.ViewClickListener;
import binding.MediaControls;
import app.tag.ui.TimelinePagerAdapter;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.TimelineTabData;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.Tags;

public class GroupListFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, Observer, BaseDialogFragment2.DismissListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MyProfile myProfile;
    /**
     * Index of the page to show. It starts at initialTab, follows tab selection, and is reset by
     * populateTags when it is not below the new tab count.
     */
    public int selectedTab = initialTab;
    public TimelinePagerAdapter adapter;
    public DirectionInfo binding;
    public TextView titleView;
    public ImageView filterBalloon;
    public static final int initialTab = 0;
    public ProfileApi profileRequest;

    /**
     * Rebuilds all tabs from the response. The fragment's selection listener is detached while
     * tabs are removed and added, so those changes do not reach onTabSelected and overwrite
     * selectedTab, and it is attached again at the end. With null tags only the top and search
     * tabs exist, so a saved selectedTab of 3 falls back to 0.
     */
    public static void populateTags(GroupListFragment fragment, Tags tags) {
        fragment.tabLayout.setOnTabSelectedListener(null);
        fragment.tabLayout.removeAllTabs();
        addTab(fragment.tabLayout, TimelinePagerAdapter.TimelineTab.TOP, fragment.getResources().getString(R.string.timeline_tab_top));
        if (tags != null) {
            for (Tag tag : tags.getTags()) {
                addTab(fragment.tabLayout, tag, tag.getName());
            }
        }
        addTab(fragment.tabLayout, TimelinePagerAdapter.TimelineTab.SEARCH_TAG, PartnerUtils.getStringRes(R.string.tab_tag_search));
        // Hands the rebuilt tab strip to the adapter, then sets the adapter on the pager again so
        // the pager builds pages for the new tab set.
        fragment.adapter.tabLayout = fragment.tabLayout;
        fragment.viewPager.setAdapter(fragment.adapter);
        if (fragment.selectedTab >= fragment.tabLayout.getTabCount()) {
            fragment.selectedTab = initialTab;
        }
        fragment.viewPager.setCurrentItem(fragment.selectedTab, true);
        fragment.viewPager.addOnPageChangeListener(new PageChangeListener(fragment));
        fragment.selectedTab = fragment.selectedTab;
        // A selectedTab beyond the new tab count was reset to initialTab above.
        TabLayout.Tab tabAt = fragment.tabLayout.getTabAt(fragment.selectedTab);
        if (tabAt != null) {
            tabAt.select();
        }
        fragment.tabLayout.setOnTabSelectedListener(fragment);
        // Only an already shown fragment refreshes the page here; before that, onShown does it.
        if (fragment.shown) {
            BaseFragment currentFragment = fragment.getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.refresh();
            }
        }
    }

    /**
     * Appends a tab whose custom view shows the label and whose tag holds the tab data. The
     * hashtag icon, sized to its intrinsic bounds, is set only for Tag data. A tab added to an
     * empty strip is added as selected.
     */
    public static void addTab(TabLayout tabLayout, TimelineTabData timelineTabData, String str) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(LayoutInflater.from(tab.view.getContext()).inflate(R.layout.tab_timeline, tab.view, false));
        tab.setTag(timelineTabData);
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = (TextView) customView.findViewById(R.id.tv_tab_name);
            textView.setText(str);
            Drawable drawableRes = PartnerUtils.getDrawableRes(R.drawable.timeline_tab_icon_hashtag);
            drawableRes.setBounds(0, 0, drawableRes.getIntrinsicWidth(), drawableRes.getIntrinsicHeight());
            // only tag tabs get the hashtag icon
            if (timelineTabData instanceof Tag) {
                textView.setCompoundDrawables(drawableRes, null, null, null);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
    }

    /**
     * guideShown ends true when the guide dialog is already attached or is being shown now for the
     * first time, and false otherwise. The first-time preference is cleared as the dialog is
     * shown, so it appears once. While a guide is up the filter balloon waits, and
     * onDialogDismissed shows it instead.
     */
    @Override
    public final void onShown() {
        boolean guideShown;
        this.shown = true;
        if (getChildFragmentManager().findFragmentByTag("guide") == null) {
            if (!AppPrefs2.getPreferences().getBoolean("is_show_timeline_guide_first", true)) {
                guideShown = false;
            } else {
                guideShown = true;
            }
            if (guideShown) {
                ImageDialogFragment.newInstance(DialogId.TIMELINE_TOP_FRAGMENT_TIMELINE_GUIDE, ImageDialogFragment.ImageType.TIMELINE_GUIDE_FIRST, PartnerUtils.getStringRes(R.string.timeline_guide_message), -1).show(getChildFragmentManager(), "guide");
                AppPrefs2.getPreferences().edit().putBoolean("is_show_timeline_guide_first", false).apply();
            }
        } else {
            guideShown = true;
        }
        if (!guideShown) {
            showFilterBalloon();
        }
        TimelinePagerAdapter timelinePagerAdapter = this.adapter;
        // Refreshes the current page only once the adapter has pages.
        if (timelinePagerAdapter != null && timelinePagerAdapter.getCount() > 0) {
            BaseFragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.refresh();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result (-1) with data from the timeline condition screen replaces the
        // stored profile and re-tints the filter icon.
        if (resultCode == -1 && data != null && RoutingIds.idOf(RoutingManager.Key.TIMELINE_CONDITION) == requestCode) {
            this.myProfile = (MyProfile) data.getParcelableExtra("my_profile");
            updateProfileFilter();
        }
    }

    /**
     * Looks up every required child in order, tracking the id being sought in missingId, so a
     * missing view raises an exception naming it. Once all are found it builds the binding holder,
     * keeps the views it uses later, and wires the action bar and filter title clicks.
     */
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_timeline_top, container, false);
        int missingId = R.id.listFilterBalloon;
        ImageView imageView = (ImageView) ViewFinder.findChildView(inflate, R.id.listFilterBalloon);
        if (imageView != null) {
            missingId = R.id.listFilterBalloonButton;
            ImageView imageView2 = (ImageView) ViewFinder.findChildView(inflate, R.id.listFilterBalloonButton);
            if (imageView2 != null) {
                missingId = R.id.action_bar;
                View actionBarView = ViewFinder.findChildView(inflate, R.id.action_bar);
                if (actionBarView != null) {
                    MediaControls actionBar = MediaControls.bind(actionBarView);
                    missingId = R.id.list_filter_title;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildView(inflate, R.id.list_filter_title);
                    if (relativeLayout != null) {
                        missingId = R.id.tabs;
                        TabLayout tabs = (TabLayout) ViewFinder.findChildView(inflate, R.id.tabs);
                        if (tabs != null) {
                            missingId = R.id.timeline_viewPager;
                            ViewPager pager = (ViewPager) ViewFinder.findChildView(inflate, R.id.timeline_viewPager);
                            if (pager != null) {
                                missingId = R.id.view_timeline_title_label;
                                TextView textView = (TextView) ViewFinder.findChildView(inflate, R.id.view_timeline_title_label);
                                if (textView != null) {
                                    missingId = R.id.textView_overlay_messages;
                                    TextView textView2 = (TextView) ViewFinder.findChildView(inflate, R.id.textView_overlay_messages);
                                    if (textView2 != null) {
                                        missingId = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewFinder.findChildView(inflate, R.id.toolbar);
                                        if (toolbar != null) {
                                            this.binding = new DirectionInfo((RelativeLayout) inflate, imageView, imageView2, actionBar, relativeLayout, tabs, pager, textView, textView2, toolbar);
                                            this.tabLayout = tabs;
                                            this.viewPager = pager;
                                            this.titleView = textView;
                                            this.filterBalloon = imageView2;
                                            actionBar.getRoot().setOnClickListener(new ViewClickListener(this, 10));
                                            ((RelativeLayout) this.binding.identifier).setOnClickListener(new MultiActionClickListener(this, 17));
                                            return inflate;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        this.binding = null;
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        // Stops badge events while paused; onResume registers again.
        ViewFinder.getObservable().deleteObserver(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        ViewFinder.getObservable().addObserver(this);
        // Rebinds the like badge on the title, because events sent while paused were not received.
        NotificationBadge.bindBadge(this.titleView, NotificationBadge.NotificationType.LIKE);
        // The profile request object is created once and reused on later resumes.
        if (this.profileRequest == null) {
            getActivity();
            this.profileRequest = new ProfileApi(BaseActivity.REQUEST_CODE);
        }
        this.profileRequest.loadProfile(new ProfileCallback(this), new GroupListObserver(this, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // An existing adapter is kept when the view is recreated.
        if (this.adapter == null) {
            this.adapter = new TimelinePagerAdapter(getChildFragmentManager());
        }
        getActivity();
        SearchRequester searchRequester = new SearchRequester(BaseActivity.REQUEST_CODE);
        TagsResponseListener tagsListener = new TagsResponseListener(this);
        SearchCallback searchCallback = new SearchCallback(this, this);
        // Requests the tags for the tab strip with type hot_tab and an empty start id on every
        // view creation.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "hot_tab");
        params.put("items_start_id", "");
        searchRequester.sendSearchRequest(searchCallback, tagsListener, params);
    }

    @Override // app.dialog.BaseDialogFragment2.DismissListener
    public final void onDialogDismissed(DialogId dialogId) {
        // Dismissing the first-time guide is the point where the filter balloon gets shown.
        if (DialogId.TIMELINE_TOP_FRAGMENT_TIMELINE_GUIDE == dialogId) {
            showFilterBalloon();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Stores the position before scrolling the pager to it with animation, so getCurrentFragment
     * reads the new page.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        this.selectedTab = position;
        this.viewPager.setCurrentItem(position, true);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Returns the page at selectedTab through instantiateItem. It returns null when there is no
     * adapter, the adapter has no pages, the pager is missing, or the page is not a BaseFragment.
     */
    public final BaseFragment getCurrentFragment() {
        Object page;
        TimelinePagerAdapter timelinePagerAdapter = this.adapter;
        if (timelinePagerAdapter == null || timelinePagerAdapter.getCount() == 0 || this.viewPager == null) {
            page = null;
        } else {
            page = this.adapter.instantiateItem(this.viewPager, this.selectedTab);
        }
        if (page instanceof BaseFragment) {
            return (BaseFragment) page;
        }
        return null;
    }

    /**
     * Tints the filter icon within the root view off when the profile has unset status and on
     * otherwise; nothing happens before a profile is loaded.
     */
    public final void updateProfileFilter() {
        if (this.myProfile != null) {
            if (ProfileHelper.hasUnsetStatus(this.myProfile)) {
                ProfileHelper.tintIconOff(getView());
            } else {
                ProfileHelper.tintIconOn(getView());
            }
        }
    }

    /**
     * Acts only while resumed. Once the balloon preference is false the balloon is just hidden.
     * Otherwise it is made visible and faded out; when the fade ends it is hidden and the
     * preference is set to false, so later calls only hide it.
     */
    public final void showFilterBalloon() {
        if (isResumed()) {
            if (!AppPrefs2.getPreferences().getBoolean("is_show_balloon_timeline_filter", true)) {
                this.filterBalloon.setVisibility(8);
                return;
            }
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override // android.view.animation.Animation.AnimationListener
                public final void onAnimationStart(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public final void onAnimationEnd(Animation animation) {
                    GroupListFragment.this.filterBalloon.setVisibility(8);
                    AppPrefs2.getPreferences().edit().putBoolean("is_show_balloon_timeline_filter", false).apply();
                }
            });
            this.filterBalloon.setVisibility(0);
            this.filterBalloon.startAnimation(loadAnimation);
        }
    }

    @Override // java.util.Observer
    public final void update(Observable observable, Object obj) {
        // Only the like badge event from an EventObservable is handled; it rebinds the title
        // badge.
        if (observable instanceof EventObservable) {
            if (((EventObservable) observable).eventId == R.integer.observable_badge_count_like) {
                NotificationBadge.bindBadge(this.titleView, NotificationBadge.NotificationType.LIKE);
            }
        }
    }
}
