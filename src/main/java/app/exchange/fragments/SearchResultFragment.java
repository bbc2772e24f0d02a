/*
 * Shows search results as a two-column grid whose data comes from the activity-scoped
 * SearchTabViewModel. onCreateView binds the views and wires up the adapter, paging listener and
 * state observer, and onViewCreated starts the first load. Pull-to-refresh or an OK return from
 * the search condition screen calls refresh. Item clicks open profile detail with a slice of
 * nearby profiles; an OK return from detail is held in pendingArguments and merged into the Idle
 * list on the next onResume. The adapter's update timer runs only while active is set, which
 * startRefreshTimer and stopRefreshTimer toggle, and onPause always stops it.
 */
package app.exchange.fragments;

import app.bestmatch.BaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bestmatch.MultiActionClickListener;
import app.databinding.SearchResultBinding;
import app.dialog.ViewClickListener;
import app.handlers.ViewStateObserver;
import app.home.ProfileAdapter;
import app.pageview.TileSearchResultPage;
import app.recyclerview.EndlessScrollListener;
import app.search.SearchTabViewModel;
import app.util.UpdateTimer;
import o8.SearchDataViewHolder;
import app.crypto2.ViewFinder;

import grid.DelegatingSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.EmptyData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.search.SearchTabViewState;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

import partner.ui.HeaderSpacingDecoration;

/**
 * 「検索結果」画面
 */
public class SearchResultFragment extends BaseFragment implements SearchDataViewHolder.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * レイアウト
     */
    public SearchResultBinding binding;

    /**
     * ビューモデル
     */
    public SearchTabViewModel viewModel;

    /**
     * アダプター
     */
    public ProfileAdapter adapter;

    /**
     * The view fields are copied from binding in onCreateView and keep their values after
     * onDestroyView clears binding.
     */
    public RecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;

    public ImageButton backButton;

    public TextView resultCountView;

    public TextView conditionButton;

    public Toolbar toolbar;

    /**
     * 保留のArguments
     */
    public Bundle pendingArguments = null;

    /**
     * True while the tab is shown and its update timer runs.
     */
    public boolean active;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Required children are looked up one after another, and id always holds the one being
        // tried, so any null lookup falls through to the exception that names it.
        View view = inflater.inflate(2131493028, container, false);

        int id = 2131296482;
        ImageButton menuButton = (ImageButton) ViewFinder.findChild(view, id);
        if (menuButton != null) {
            id = 2131297004;
            SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) ViewFinder.findChild(view, id);
            if (swipeLayout != null) {
                id = 2131297219;
                RecyclerView listContainer = (RecyclerView) ViewFinder.findChild(view, id);
                if (listContainer != null) {
                    id = 2131297400;
                    TextView titleText = (TextView) ViewFinder.findChild(view, id);
                    if (titleText != null) {
                        id = 2131297358;
                        TextView subtitleText = (TextView) ViewFinder.findChild(view, id);
                        if (subtitleText != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewFinder.findChild(view, id);
                            if (toolbar != null) {
                                CoordinatorLayout rootView = (CoordinatorLayout) view;
                                // The binding keeps the layout's names; below, menuButton becomes
                                // backButton, titleText becomes conditionButton and subtitleText
                                // becomes resultCountView.
                                binding = new SearchResultBinding(rootView, menuButton, swipeLayout, listContainer, titleText, subtitleText, toolbar);

                                FragmentActivity activity = requireActivity();
                                // Scoping to the activity gives every fragment of that activity
                                // the same SearchTabViewModel instance and state.
                                viewModel = new ViewModelProvider(activity).get(SearchTabViewModel.class);

                                this.toolbar = (Toolbar) binding.toolbar;
                                backButton = (ImageButton) binding.menuButton;
                                conditionButton = (TextView) binding.titleText;
                                refreshLayout = (SwipeRefreshLayout) binding.swipeLayout;
                                recyclerView = (RecyclerView) binding.listContainer;
                                resultCountView = (TextView) binding.subtitleText;

                                backButton.setOnClickListener(new ViewClickListener(this, 9));
                                conditionButton.setOnClickListener(new MultiActionClickListener(this, 16));
                                // Using getViewLifecycleOwner ties the observer to this view, so
                                // it is removed when the view is destroyed and added again by the
                                // next onCreateView.
                                viewModel.getState().observe(getViewLifecycleOwner(), new ViewStateObserver(this, 2));

                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);

                                activity = requireActivity();
                                adapter = new ProfileAdapter(activity, this);
                                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                                    @Override
                                    public void onItemRangeInserted(int positionStart, int itemCount) {
                                        // Inserts that start at position 0 scroll the grid back to
                                        // its first row; inserts further down leave the scroll
                                        // position alone.
                                        if (positionStart == 0) {
                                            recyclerView.scrollToPosition(0);
                                        }
                                    }
                                });
                                // The span each item takes within the 2 columns is decided by the
                                // adapter through DelegatingSpanSizeLookup.
                                manager.setSpanSizeLookup(new DelegatingSpanSizeLookup(adapter));
                                recyclerView.setLayoutManager(manager);
                                recyclerView.setAdapter(adapter);
                                // loadMoreListener is a field set at construction, so it already
                                // exists here even though it is declared further down.
                                recyclerView.addOnScrollListener(loadMoreListener);
                                recyclerView.addItemDecoration(new HeaderSpacingDecoration((int) PartnerUtils.getDimenRes(2131165859)));

                                refreshLayout.setColorSchemeResources(2131100287);
                                refreshLayout.setOnRefreshListener(this);
                                return view;

                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the last tried id into
        // its resource name for the message.
        int resId = id;
        String res = view.getResources().getResourceName(resId);
        String message = "Missing required view with ID: ".concat(res);
        throw new NullPointerException(message);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops onLoadMore from firing for a view that is gone; the view
        // fields themselves are not cleared.
        recyclerView.removeOnScrollListener(loadMoreListener);
        binding = null;
    }


    /**
     * Stops the timer on every pause but keeps active as it is, so onResume can tell whether to
     * restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 更新タイマーを停止
        ((UpdateTimer) adapter.updateTimer.getValue()).stop();
    }


    /**
     * Restarts the timer only when active is set, applies any held detail result once, and sets
     * the toolbar colour on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 更新タイマーを再開
        if (active) {
            ((UpdateTimer) adapter.updateTimer.getValue()).start(2000L);
        }

        // 詳細画面での変更を一覧へ反映
        if (pendingArguments != null) {
            // targetProfile stays null when profile_list is missing or position falls outside
            // 0..size-1; for example, position 5 with 5 profiles gives null.
            int position = pendingArguments.getInt("position");
            ArrayList<Profile> profileList = pendingArguments.getParcelableArrayList("profile_list");
            Profile targetProfile = profileList != null && position >= 0 && position < profileList.size()
                    ? profileList.get(position) : null;
            SearchTabViewModel model = viewModel;
            SearchTabViewState state = (SearchTabViewState) model.getState().getValue();
            // The merge runs only when the state is Idle and the returned list has entries; in any
            // other case the list is untouched, but the scroll below still runs.
            if (state instanceof SearchTabViewState.Idle && profileList != null && !profileList.isEmpty()) {
                SearchTabViewState.Idle idle = (SearchTabViewState.Idle) state;
                // The state moves to Applying first, and the rebuilt list is published as Idle
                // again at the end.
                model.getState().setValue(new SearchTabViewState.Applying(idle));
                List<ProfileSearchData> items = idle.getList();
                ArrayList<ProfileSearchData> updatedItems = new ArrayList<>(items.size());
                boolean changed = false;
                for (ProfileSearchData data : items) {
                    if (data instanceof Profile) {
                        Profile current = (Profile) data;
                        Profile replacement = null;
                        // 同じプロフィールで状態が変わったものを探す
                        for (Profile candidate : profileList) {
                            // A Profile is replaced by the first returned profile with the same
                            // pid whose nice status differs. For example, a list item with pid 7
                            // and status A is swapped for a returned pid 7 with status B, while a
                            // returned pid 7 with status A leaves it untouched.
                            if (Objects.equals(current.getPid(), candidate.getPid())
                                    && current.getNiceStatus() != candidate.getNiceStatus()) {
                                replacement = candidate;
                                break;
                            }
                        }
                        if (replacement != null) {
                            data = replacement;
                            changed = true;
                        }
                    }
                    // Non-profile items and unmatched profiles are kept in place, so the item
                    // count and order stay the same.
                    updatedItems.add(data);
                }
                // changed tells copyWithList whether any item was swapped.
                model.getState().setValue(SearchTabViewState.Idle.copyWithList(idle, updatedItems, changed));
            }
            // getListIndex() may be null; when it is set, it is used as the grid position to
            // scroll to.
            if (targetProfile != null && targetProfile.getListIndex() != null) {
                recyclerView.scrollToPosition(targetProfile.getListIndex());
            }
            // Cleared so the same result is not merged again on a later resume.
            pendingArguments = null;
        }

        toolbar.setBackgroundColor(PartnerUtils.getColorRes(2131100331));
    }


    /**
     * viewModel is assigned in onCreateView, which runs before this method, so load() has a model
     * to call.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 結果の読み込み
        viewModel.load();

        // ページビューの送信
        logPageView(new TileSearchResultPage());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 検索条件画面から戻った場合
        if (RoutingIds.requestCodeOf(RoutingManager.Key.PROFILE_SEARCH_CONDITION) == requestCode && Activity.RESULT_OK == resultCode) {
            // Only an OK return from the search condition screen counts as a new search: the page
            // view is logged again and the results are refreshed.
            logPageView(new TileSearchResultPage());
            // データの読み直し
            viewModel.refresh();
            // プロフィール詳細画面から戻った場合
        } else if (RoutingIds.requestCodeOf(RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW) == requestCode && Activity.RESULT_OK == resultCode) {
            // The extras are stored instead of applied here; onResume merges them into the list
            // and scrolls.
            if (data != null) {
                pendingArguments = data.getExtras();
            }
        }
    }


    /**
     * Only resourceId 0 leads anywhere; the target's type then chooses profile detail, the
     * new-profile link or the search condition screen.
     */
    @Override
    public void onItemClick(Object target, int resourceId, int position) {

        // プロフィール
        if (resourceId == 0 && target instanceof Profile) {
            // 一覧内での表示位置（1始まり、見つからない場合は0）
            List<Profile> list = new ArrayList<>();
            // Only Profile items are counted, so header or link rows do not shift the logged rank.
            for (Object item : adapter.getCurrentList()) {
                if (item instanceof Profile) {
                    list.add((Profile) item);
                }
            }
            Profile targetProfile = (Profile) target;
            int profileIndex = -1;
            for (int index = 0; index < list.size(); index++) {
                if (Objects.equals(list.get(index).getPid(), targetProfile.getPid())) {
                    profileIndex = index;
                    break;
                }
            }
            // Example: with profiles at indexes 0, 1 and 2, clicking the third one finds index 2
            // and logs "3"; a pid not found goes from -1 to 0.
            profileIndex++;
            logListClick("profile", "_", String.valueOf(profileIndex));

            // 表示中のリスト
            ArrayList profiles = new ArrayList<>(adapter.getCurrentList());
            // position indexes the full current list, non-profile rows included, and must lie
            // inside it or no navigation happens.
            if (!profiles.isEmpty() && position >= 0 && profiles.size() > position) {
                profiles = ProfileViewHelper.collectNearbyProfiles(position, profiles);
                // The target is looked up again in the trimmed list; if collectNearbyProfiles left
                // it out, the click ends without opening detail.
                int newPosition = profiles.indexOf(target);
                if (newPosition == -1) {
                    return;
                }
                Bundle argument = ProfileDetailPagerActivity.createArgumentsWithList(newPosition, profiles);
                // Started for a result so that the detail screen's OK return reaches
                // onActivityResult and then onResume.
                RoutingManager.startFragmentForResult(this, getActivity(), RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, argument);
            }

            // 新着プロフィールへのリンク
        } else if (resourceId == 0 && target instanceof ProfileSearchListActivity.ProfileSearchLinkType) {
            RoutingManager.start(getActivity(), RoutingManager.Key.RECOMMEND_NEW_PROFILE);

            // 空データ
        } else if (resourceId == 0 && target instanceof EmptyData) {
            logClick("resrch_btn");
            // An empty result leads to the search condition screen, whose OK return triggers a
            // refresh in onActivityResult.
            RoutingManager.startFragmentForResultFromActivity(this, requireActivity(), RoutingManager.Key.PROFILE_SEARCH_CONDITION);
        }
    }


    /**
     * Also sets active, unlike onResume, which restarts the timer only while active is set.
     */
    @Override
    public void startRefreshTimer() {
        active = true;
        // 更新タイマーを再開
        ((UpdateTimer) adapter.updateTimer.getValue()).start(2000L);
    }


    /**
     * Clears active before stopping, so a later onResume does not restart the timer until
     * startRefreshTimer runs again.
     */
    @Override
    public void stopRefreshTimer() {
        active = false;
        // 更新タイマーを停止
        ((UpdateTimer) adapter.updateTimer.getValue()).stop();
    }


    // 更新
    @Override
    public void onRefresh() {
        // ページビューの送信
        logPageView(new TileSearchResultPage());
        // Pull-to-refresh logs a page view, as the first display does, and asks the view model for
        // fresh results.
        viewModel.refresh();
    }


    /**
     * 検索クリック
     * @param view ビュー
     */
    public void onSearchClick(View view) {
        logClick("srch");
        // The click is logged for any view, but only these two ids, the same ones onCreateView
        // uses for menuButton and titleText, open the search condition screen.
        switch (view.getId()) {
            case 2131296482:
            case 2131297400:
                RoutingManager.startFragmentForResultFromActivity(this, getActivity(), RoutingManager.Key.PROFILE_SEARCH_CONDITION);
                break;

            default:
                break;
        }
    }


    public final EndlessScrollListener loadMoreListener = new EndlessScrollListener(16) {
        @Override
        public final void onLoadMore() {
            SearchTabViewModel model = viewModel;
            SearchTabViewState state = (SearchTabViewState) model.getState().getValue();
            // Only an Idle state may load more; calls in any other state are ignored.
            if (state instanceof SearchTabViewState.Idle) {
                SearchTabViewState.Idle idle = (SearchTabViewState.Idle) state;
                // 末尾まで読み込んでいなければ続きを取得
                if (!idle.isLasted()) {
                    // The state becomes LoadMore before the request, so scroll callbacks that
                    // arrive while it stays LoadMore do not start a second loadMore.
                    model.getState().setValue(new SearchTabViewState.LoadMore(idle));
                    model.loadMore(idle);
                }
            }
        }
    };


    /*-------- ページビュー --------*/

    public final NormalPageViewLog pageViewLog = new NormalPageViewLog("search_result", "2080438855");


    /*-------- インナークラス --------*/

    /**
     * 読み込み可能インタフェース
     */
    public interface Loadable {

        boolean hasMore();
    }
}
