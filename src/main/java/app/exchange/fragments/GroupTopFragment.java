/*
 * Builds the group tab's top screen. onCreateView inflates and checks the layout, wires the
 * buttons, and attaches observers for three group sections (popular, recommended, new), the banner
 * and the categories. It also acquires five CompletionTracker tokens: each section and the
 * category list release theirs when their data arrives or fails, and onShown releases shownTask.
 * The tracker's onEmpty runnable, GroupTopPageViewTask, sets up the page and sends the page view.
 * onResume restarts the banner auto-slide and launches all five loads, and onPause stops the
 * auto-slide.
 */
package app.exchange.fragments;

import app.bestmatch.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import partner.ui.GroupListAdapter;
import databinding.CategoryItemBinding;
import app.databinding.GroupTopBinding;
import app.recyclerview.SpaceItemDecoration;
import app.dialog.ImageDialogFragment;
import app.handlers.ObserverDispatcher;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupListActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.entity.GroupCategory;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;
import jp.co.weltalin.android.partnerofficial.view.BannerView;
import androidx.lifecycle.MutableLiveData;
import app.request.GroupsRequest;
import listener.FragmentClickListener;
import app.pageview.GroupTopPage;
import app.pageview.PageBase;
import app.tracking.AppUtils;
import app.classification.AppPrefs2;
import app.classification.CompletionTracker;
import app.classification.Debouncer;
import app.grouptab.GroupTabViewModel;
import app.grouptab.GroupTabViewModelCallApisCoroutine;
import app.crypto2.ViewFinder;

public class GroupTopFragment extends BaseFragment {
    public static final int defaultFlag = 0;
    public GroupTopBinding binding;
    public BannerView bannerView;
    public RelativeLayout popularLayout;
    public RelativeLayout recommendedLayout;
    public RelativeLayout newLayout;
    public LinearLayout categoryContainer;
    /**
     * Created in onCreateView. All the tokens below come from it, and every release call goes
     * through it.
     */
    public CompletionTracker completionTracker;
    /**
     * Released in onShown. The null check there covers a call made before onCreateView has
     * acquired it.
     */
    public CompletionTracker.Token shownTask;
    public CompletionTracker.Token popularTask;
    public CompletionTracker.Token recommendedTask;
    public CompletionTracker.Token newTask;
    public CompletionTracker.Token categoryTask;
    /**
     * Obtained with requireActivity() as the ViewModelProvider owner, so the instance is scoped to
     * the host activity rather than to this fragment.
     */
    public GroupTabViewModel viewModel;
    // The view model holds two group lists (popular, search); the new-groups section keeps its own.
    public final MutableLiveData<GroupTabViewModel.GroupsState> newGroupsState = new MutableLiveData<>();
    /**
     * Set on every category row built by GroupCategoryObserver. It reads the row's GroupCategory
     * tag, logs the row's 1-based position and opens the group list for that category.
     */
    public final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Object tag = view.getTag();
            if (!(tag instanceof GroupCategory)) {
                return;
            }
            GroupCategory category = (GroupCategory) tag;
            GroupTopFragment groupTopFragment = GroupTopFragment.this;
            int indexOfChild = groupTopFragment.categoryContainer.indexOfChild(view);
            // indexOf returns -1 when the view is no longer in the container; tracking is then
            // skipped but navigation still runs. Example: child index 4 gives 4 / 2 + 1 = 3, the
            // third category.
            if (indexOfChild != -1) {
                // every category row is followed by a divider view
                groupTopFragment.trackClick("grpctgry", "_", String.valueOf(indexOfChild / 2 + 1));
            }
            int categoryId = category.getId();
            String categoryName = category.getName();
            int categoryCount = category.getCount();
            int i = GroupListActivity.initialValue;
            // The group list receives type "category" plus the category's id, name and count.
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_type", "category");
            bundle.putInt("bundle_key_category_id", categoryId);
            bundle.putString("bundle_key_category_name", categoryName);
            bundle.putInt("bundle_key_category_count", categoryCount);
            RoutingManager.startActivity(groupTopFragment.getActivity(), RoutingManager.Key.GROUP_LIST, bundle);
        }
    };

    /**
     * Item listener for one section's horizontal list. It remembers the section's layout id, so a
     * tap is logged under that section's tracking name with a 1-based position ("grp_list") and
     * then opens the group's detail screen.
     */
    public final class GroupItemClickListener implements GroupListAdapter.OnItemClickListener {
        public final int sectionLayoutId;

        public GroupItemClickListener(int sectionLayoutId) {
            this.sectionLayoutId = sectionLayoutId;
        }

        @Override
        public final void onGroupClick(int itemIndex, Group group) {
            GroupTopFragment groupTopFragment = GroupTopFragment.this;
            String type = groupTypeFor(groupTopFragment, this.sectionLayoutId);
            if (type != null) {
                // itemIndex is 0-based, so the first card is logged as "1".
                groupTopFragment.trackClick(type, "grp_list", String.valueOf(itemIndex + 1));
            }
            Bundle buildArguments = GroupDetailActivity.buildArguments(group);
            RoutingManager.startActivity(groupTopFragment.getActivity(), RoutingManager.Key.GROUP_DETAIL, buildArguments);
        }
    }

    // Maps a group section layout id to its tracking name
    public static String groupTypeFor(GroupTopFragment groupTopFragment, int sectionLayoutId) {
        groupTopFragment.getClass();
        // These three ids are the popular, recommended and new section layouts, the same ids that
        // showGroups uses to pick a token.
        if (sectionLayoutId == 2131297212) {
            return "popgrp";
        }
        if (sectionLayoutId == 2131297221) {
            return "recomgrp";
        }
        // Any other id yields null, and callers then skip tracking.
        if (sectionLayoutId != 2131297210) {
            return null;
        }
        return "newgrp";
    }

    @Override
    public final void onShown() {
        // From here on the fragment counts as shown.
        shown = true;
        // The guide dialog appears only once. The preference defaults to true, and it is written
        // false right after the dialog is shown, so later calls skip it.
        if (AppPrefs2.get().getBoolean("is_show_group_guide_first", true)) {
            ImageDialogFragment.newInstance(DialogId.GROUP_TOP_FRAGMENT_FIRST_GROUP, ImageDialogFragment.ImageType.GROUP_GUIDE_FIRST, androidx.activity.PartnerUtils.getStringRes(2131821011), -1).show(getChildFragmentManager(), "guide");
            AppPrefs2.get().edit().putBoolean("is_show_group_guide_first", false).apply();
        }
        // Releasing this token makes the page view wait until the fragment has actually been
        // shown, not just until its data has loaded.
        CompletionTracker.Token token = this.shownTask;
        if (token != null) {
            this.completionTracker.release(token);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The required views are looked up in turn. missingViewId always holds the id of the latest lookup, so
        // the exception below names the view that was missing.
        View inflate = layoutInflater.inflate(2131493017, viewGroup, false);
        int missingViewId = 2131296388;
        BannerView bannerView2 = (BannerView) ViewFinder.find(inflate, 2131296388);
        if (bannerView2 != null) {
            missingViewId = 2131296407;
            TextView textView = (TextView) ViewFinder.find(inflate, 2131296407);
            if (textView != null) {
                missingViewId = 2131296408;
                TextView textView2 = (TextView) ViewFinder.find(inflate, 2131296408);
                if (textView2 != null) {
                    missingViewId = 2131296414;
                    Button button = (Button) ViewFinder.find(inflate, 2131296414);
                    if (button != null) {
                        missingViewId = 2131296441;
                        Button button2 = (Button) ViewFinder.find(inflate, 2131296441);
                        if (button2 != null) {
                            missingViewId = 2131296889;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, 2131296889);
                            if (linearLayout != null) {
                                missingViewId = 2131296894;
                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(inflate, 2131296894);
                                if (linearLayout2 != null) {
                                    // The inflated root is the RelativeLayout handed back to the
                                    // caller. It is passed twice to GroupTopBinding.
                                    RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                    missingViewId = 2131297210;
                                    View find = ViewFinder.find(inflate, 2131297210);
                                    if (find != null) {
                                        // The three section includes share one layout and are each
                                        // wrapped in a CategoryItemBinding. Their roots become
                                        // popularLayout, recommendedLayout and newLayout.
                                        CategoryItemBinding newBinding = CategoryItemBinding.bind(find);
                                        missingViewId = 2131297212;
                                        View find2 = ViewFinder.find(inflate, 2131297212);
                                        if (find2 != null) {
                                            CategoryItemBinding popularBinding = CategoryItemBinding.bind(find2);
                                            missingViewId = 2131297221;
                                            View find3 = ViewFinder.find(inflate, 2131297221);
                                            if (find3 != null) {
                                                CategoryItemBinding recommendedBinding = CategoryItemBinding.bind(find3);
                                                missingViewId = R.id.toolbar;
                                                // The toolbar is only checked for presence and is
                                                // not kept.
                                                if ((Toolbar) ViewFinder.find(inflate, R.id.toolbar) != null) {
                                                    this.binding = new GroupTopBinding(relativeLayout, bannerView2, textView, textView2, button, button2, linearLayout, linearLayout2, relativeLayout, newBinding, popularBinding, recommendedBinding);
                                                    this.viewModel = new ViewModelProvider(requireActivity()).get(GroupTabViewModel.class);
                                                    GroupTopBinding groupTopBinding = this.binding;
                                                    this.bannerView = (BannerView) groupTopBinding.bannerView;
                                                    this.popularLayout = ((CategoryItemBinding) groupTopBinding.popularLayout).root;
                                                    this.recommendedLayout = ((CategoryItemBinding) groupTopBinding.recommendedLayout).root;
                                                    this.newLayout = ((CategoryItemBinding) groupTopBinding.newLayout).root;
                                                    this.categoryContainer = groupTopBinding.categoryContainer;
                                                    // createButton gets ActionClickListener kind 0 and
                                                    // noticeButton gets kind 1. searchLayout and
                                                    // myGroupButton get GroupActionClickListener kinds 0
                                                    // and 1.
                                                    ActionClickListener buttonClickListener = new ActionClickListener(this, 0);
                                                    groupTopBinding.createButton.setOnClickListener(buttonClickListener);
                                                    ((LinearLayout) this.binding.searchLayout).setOnClickListener(new GroupActionClickListener(this, 0));
                                                    this.binding.requestButton.setOnClickListener(new FragmentClickListener(this, 13));
                                                    this.binding.noticeButton.setOnClickListener(new ActionClickListener(this, 1));
                                                    this.binding.myGroupButton.setOnClickListener(new GroupActionClickListener(this, 1));
                                                    // Pairing of sources and observers: groups state
                                                    // goes to popular, groups search state to
                                                    // recommended, newGroupsState to the new section,
                                                    // then categories, then banner. Because the view
                                                    // lifecycle owner is used, LiveData removes these
                                                    // observers when the view is destroyed.
                                                    this.viewModel.getGroupsState().observe(getViewLifecycleOwner(), new GroupCategoryObserver(this, 0));
                                                    this.viewModel.getGroupsSearchState().observe(getViewLifecycleOwner(), new BannerObserver(this, 0));
                                                    this.newGroupsState.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 1));
                                                    this.viewModel.getGroupCategoriesState().observe(getViewLifecycleOwner(), new GroupCategoryObserver(this, 1));
                                                    this.viewModel.getBannerState().observe(getViewLifecycleOwner(), new BannerObserver(this, 1));
                                                    setPage(new GroupTopPage());
                                                    // LiveData dispatches to these observers only once
                                                    // the view lifecycle is at least started, which
                                                    // happens after onCreateView returns. So the tracker
                                                    // and all five tokens exist before any observer can
                                                    // release one.
                                                    CompletionTracker tracker = new CompletionTracker();
                                                    this.completionTracker = tracker;
                                                    this.shownTask = tracker.acquire();
                                                    this.popularTask = this.completionTracker.acquire();
                                                    this.recommendedTask = this.completionTracker.acquire();
                                                    this.newTask = this.completionTracker.acquire();
                                                    this.categoryTask = this.completionTracker.acquire();
                                                    // GroupTopPageViewTask calls initPage and sends the
                                                    // "group_top" page view.
                                                    this.completionTracker.onEmpty = new GroupTopPageViewTask(this);
                                                    // Three parallel lists, indexed by section: 0 is
                                                    // popular, 1 is recommended and 2 is new. Their
                                                    // order must match sectionLayouts, because the loop
                                                    // reads each list at the same index.
                                                    ArrayList sectionLayouts = new ArrayList();
                                                    sectionLayouts.add(this.popularLayout);
                                                    sectionLayouts.add(this.recommendedLayout);
                                                    sectionLayouts.add(this.newLayout);
                                                    ArrayList iconResIds = new ArrayList();
                                                    iconResIds.add(Integer.valueOf(2131230983));
                                                    iconResIds.add(Integer.valueOf(2131230984));
                                                    iconResIds.add(Integer.valueOf(2131230981));
                                                    ArrayList titleResIds = new ArrayList();
                                                    titleResIds.add(Integer.valueOf(2131821054));
                                                    titleResIds.add(Integer.valueOf(2131821055));
                                                    titleResIds.add(Integer.valueOf(2131821051));
                                                    ArrayList sectionTypes = new ArrayList();
                                                    sectionTypes.add("popular");
                                                    sectionTypes.add("recommended");
                                                    sectionTypes.add("new");
                                                    for (int sectionIndex = 0; sectionIndex < sectionLayouts.size(); sectionIndex++) {
                                                        ViewGroup sectionLayout = (ViewGroup) sectionLayouts.get(sectionIndex);
                                                        int intValue = ((Integer) iconResIds.get(sectionIndex)).intValue();
                                                        ((ImageView) sectionLayout.findViewById(2131296753)).setImageResource(intValue);
                                                        int intValue2 = ((Integer) titleResIds.get(sectionIndex)).intValue();
                                                        ((TextView) sectionLayout.findViewById(2131297501)).setText(intValue2);
                                                        String sectionType = (String) sectionTypes.get(sectionIndex);
                                                        ((TextView) sectionLayout.findViewById(2131297500)).setOnClickListener(new GroupAllClickListener(this, sectionLayout, sectionType));
                                                        RecyclerView recyclerView = (RecyclerView) sectionLayout.findViewById(2131297201);
                                                        // 0 is RecyclerView.HORIZONTAL, and the list is not
                                                        // reversed.
                                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
                                                        // Spacing between items comes from two dimension
                                                        // resources.
                                                        recyclerView.addItemDecoration(new SpaceItemDecoration((int) androidx.activity.PartnerUtils.getDimenRes(2131165869), (int) androidx.activity.PartnerUtils.getDimenRes(2131165865)));
                                                    }
                                                    return relativeLayout;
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
        // Reached when any lookup returned null. The message names the resource still held in missingViewId.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingViewId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view, while the observers go away through the view
        // lifecycle owner.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The auto-slide timer may not exist yet, so it is cancelled only when it is non-null.
        // onResume starts sliding again.
        Debouncer debouncer = this.bannerView.autoSlideTimer;
        if (debouncer != null) {
            debouncer.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume starts the five loads again in the view model's coroutine scope. Because
        // these calls are not tied to the fragment's view, they keep running even if the fragment
        // is paused.
        this.bannerView.startAutoSlide();
        GroupTabViewModel groupTabViewModel = this.viewModel;
        groupTabViewModel.getClass();
        kotlinx.coroutines.CoroutineScope scope = AppUtils.getViewModelScope(groupTabViewModel);
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (s, continuation) -> new GroupTabViewModelCallApisCoroutine(groupTabViewModel).callApis(continuation));
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (s, continuation) -> groupTabViewModel.loadBanner(continuation));
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (s, continuation) -> groupTabViewModel.loadGroupCategories(continuation));
        // Recommended-sorted groups are written into the search-state LiveData, which
        // BannerObserver kind 0 shows in recommendedLayout.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (s, continuation) -> groupTabViewModel.loadGroups(GroupsRequest.SortType.RecommendedSortType.INSTANCE, groupTabViewModel.getGroupsSearchState(), continuation));
        // New groups go to the fragment's own newGroupsState rather than into the view model.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (s, continuation) -> groupTabViewModel.loadGroups(GroupsRequest.SortType.NewSortType.INSTANCE, this.newGroupsState, continuation));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Shows one section's groups. On a GroupTopPage it registers the section's click targets under
     * its tracking name and releases the matching token. An unknown layout id adds no targets and
     * releases nothing. In every case it installs the adapter and makes the section visible.
     */
    public final void showGroups(Groups groups, ViewGroup viewGroup) {
        PageBase page = getPage();
        if (page instanceof GroupTopPage) {
            int id = viewGroup.getId();
            CompletionTracker.Token token;
            if (id == 2131297210) {
                ((GroupTopPage) page).addGroupTargets("newgrp", groups);
                token = this.newTask;
            } else if (id == 2131297212) {
                ((GroupTopPage) page).addGroupTargets("popgrp", groups);
                token = this.popularTask;
            } else if (id == 2131297221) {
                ((GroupTopPage) page).addGroupTargets("recomgrp", groups);
                token = this.recommendedTask;
            } else {
                token = null;
            }
            if (token != null) {
                this.completionTracker.release(token);
            }
        }
        ((RecyclerView) viewGroup.findViewById(2131297201)).setAdapter(new GroupListAdapter(getActivity(), groups.getGroups(), new GroupItemClickListener(viewGroup.getId())));
        // 0 is View.VISIBLE, so the section appears once its data has been bound.
        viewGroup.setVisibility(0);
    }
}
