/*
 * Shows a paged list of likes in a RecyclerView with pull-to-refresh and an empty-state view, and
 * routes a tapped like to a profile or post detail. loadLikes appends a progress marker row and
 * sends a GetLikesRequest with lastItemId as the cursor. likesCallback removes that row, appends
 * the page, stores the next cursor and sets exhausted, while errorCallback only resets the loading
 * and refreshing state. pagingListener is attached in onResume and removed in onPause, and it
 * calls loadLikes for more pages until exhausted. onRefresh and a RESULT_OK return from post
 * detail both empty the list so that loading starts over from the first page.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.messages.LikeListAdapter;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import app.callback.ErrorCallback;

import app.databinding.FootprintBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Like;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.http.response.SearchLikes;

import app.recyclerview.EndlessScrollListener;

import app.error.ErrorParser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ParseError;

import app.pageview.StaticPage;

import app.request.GetLikesRequest;
import app.api.request.RequestDispatcher;

import adid.ToastUtils;

import app.handlers.ActivityClickListener;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;
import app.handlers.SearchTabRedirectActivity;

import app.crypto2.ViewFinder;

public class TimelineLikeActivity extends SearchTabRedirectActivity implements LikeListAdapter.LikeActionListener, SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public LikeListAdapter adapter;
    public RequestDispatcher likeLoader;
    /**
     * Set when a response reports zero items per page. While it is true, scrolling requests no
     * more pages, and only onRefresh sets it back to false.
     */
    public boolean exhausted;
    /**
     * Cursor for the next page, taken from getItemsLastId of each non-empty reply. An empty or
     * null value makes loadLikes request the first page.
     */
    public String lastItemId;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FootprintBinding binding;
    /**
     * Its loading flag is cleared by both callbacks once a reply or an error arrives, which lets
     * the next scroll trigger fire.
     */
    public final EndlessScrollListener pagingListener = new EndlessScrollListener(16) {

        @Override
        public final void onLoadMore() {
            TimelineLikeActivity activity = TimelineLikeActivity.this;
            // Once exhausted, triggers are ignored. Otherwise each trigger sends a request with
            // the current cursor.
            if (activity.exhausted) {
                return;
            }
            activity.loadLikes();
        }
    };
    public final Response.Listener likesCallback = new Response.Listener() {

        @Override
        public final void onResponse(Object response) {
            // The empty view replaces the list only when the server reports zero items per page,
            // the page is empty and the adapter holds no rows. For example, a first load answering
            // itemsPerPage 0 with no likes shows the empty ScrollView, while the same reply during
            // paging keeps the existing rows visible.
            boolean showEmpty = false;

            TimelineLikeActivity activity = TimelineLikeActivity.this;
            SearchLikes result = (SearchLikes)response;
            // A response that arrives after the activity is destroyed is ignored completely.
            if (!activity.isDestroyed()) {
                // Removes the progress row that loadLikes appended before this request.
                activity.adapter.removeProgress();
                // A null likes list skips the visibility changes and the cursor update, but the
                // loading and refreshing state below is still reset.
                if (result.getLikes() != null) {
                    activity.exhausted = result.getItemsPerPage() == 0;
                    int count = result.getLikes().size();
                    if (activity.exhausted && count == 0) {
                        LikeListAdapter adapter = activity.adapter;
                        if (adapter == null || adapter.getItemCount() == 0) {
                            showEmpty = true;
                        }
                    }
                    if (showEmpty) {
                        activity.recyclerView.setVisibility(View.GONE);
                        ((ScrollView)activity.binding.timelineListEmpty).setVisibility(View.VISIBLE);
                    } else {
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        ((ScrollView)activity.binding.timelineListEmpty).setVisibility(View.GONE);
                        LikeListAdapter likeAdapter = activity.adapter;
                        List<Like> likes = result.getLikes();
                        if (likeAdapter.items != null && likes != null) {
                            int start;
                            int added;
                            // The size is read and the page appended under the adapter's lock so
                            // that start matches the insert position. For example, 20 existing
                            // rows and 10 new likes notify an insert of 10 rows at position 20.
                            synchronized (likeAdapter.lock) {
                                start = likeAdapter.items.size();
                                added = likes.size();
                                likeAdapter.items.addAll(likes);
                            }
                            likeAdapter.notifyItemRangeInserted(start, added);
                        }
                        activity.lastItemId = result.getItemsLastId();
                    }
                }
                // Clearing loading lets pagingListener request the next page, and a running
                // refresh spinner is stopped.
                EndlessScrollListener listener = activity.pagingListener;
                if (listener != null) {
                    listener.loading = false;
                }
                SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefreshLayout;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
            }
        }
    };
    /**
     * Unlike the success path, this leaves the rows, the visibility and the cursor unchanged, so a
     * later scroll trigger requests the same cursor again.
     */
    public final ErrorCallback errorCallback = new ErrorCallback(this) {

        @Override
        public final void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            TimelineLikeActivity activity = TimelineLikeActivity.this;
            // After destruction, only the base error handling runs.
            if (activity.isDestroyed()) {
                return;
            }
            EndlessScrollListener listener = activity.pagingListener;
            if (listener != null) {
                listener.loading = false;
            }
            activity.adapter.removeProgress();
            SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefreshLayout;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
        }
    };
    public OnlyOncePageViewLog pageViewLog;
    /**
     * Guards the first load and the page-view send in onResume. onActivityResult sets it back to
     * false.
     */
    public boolean pageViewLogged = false;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void openSearchTab() {
        RoutingManager.start(this, RoutingManager.Key.TIMELINE_TAB);
    }

    public final void loadLikes() {
        // The dispatcher is created on first use and reused for every later page.
        if (likeLoader == null) {
            int requestCode = BaseActivity.REQUEST_CODE;
            likeLoader = new RequestDispatcher(requestCode);
        }
        // Append the progress row before the request is sent
        LikeListAdapter progressAdapter = adapter;
        // One progressMarker item is added under the lock, and its insertion is reported at the
        // old size. For example, it goes in at position 5 when 5 rows exist.
        if (progressAdapter.items != null) {
            int size;
            synchronized (progressAdapter.lock) {
                size = progressAdapter.items.size();
                progressAdapter.items.add(LikeListAdapter.progressMarker);
            }
            progressAdapter.notifyItemInserted(size);
        }
        Response.Listener resultCallback = likesCallback;
        ErrorCallback errorCallback = TimelineLikeActivity.this.errorCallback;
        String lastItemId = this.lastItemId;
        HashMap<String, String> params = new HashMap<>();
        // items_start_id is left out when PartnerUtils.isNullOrEmpty holds for the cursor, so the server returns
        // the first page.
        if (!PartnerUtils.isNullOrEmpty(lastItemId)) {
            params.put("items_start_id", lastItemId);
        }
        // Every request carries the fixed flags new=0, viewed=1 and opt_prf=1, along with the
        // optional cursor.
        params.put("new", "0");
        params.put("viewed", "1");
        params.put("opt_prf", "1");
        likeLoader.execute(new GetLikesRequest(errorCallback, resultCallback, params));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK (-1) return from the post detail screen opened in openLikeDetail
        // counts. Any other result leaves the list as it is.
        if (requestCode != RoutingIds.idOf(RoutingManager.Key.EXCHANGE_POST_DETAIL) || resultCode != -1) {
            return;
        }
        ToastUtils.show(0, PartnerUtils.getStringRes(2131820942));
        LikeListAdapter likeAdapter = adapter;
        // Clearing the rows and pageViewLogged makes the onResume that follows the result load the
        // first page again and call sendPageView again.
        if (likeAdapter.items != null) {
            int size;
            synchronized (likeAdapter.lock) {
                size = likeAdapter.items.size();
                likeAdapter.items.clear();
            }
            likeAdapter.notifyItemRangeRemoved(0, size);
        }
        pageViewLogged = false;
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        View inflate = getLayoutInflater().inflate(2131492953, null, false);
        // emptyView is set to each view id just before its lookup, so the exception at the end
        // names the first required view that was not found.
        int emptyView = 2131296470;
        Button emptyMessage = (Button)ViewFinder.findRequiredView(inflate, 2131296470);
        if (emptyMessage != null) {
            emptyView = 2131296471;
            ImageButton backButton = (ImageButton)ViewFinder.findRequiredView(inflate, 2131296471);
            if (backButton != null) {
                emptyView = 2131296942;
                FrameLayout searchEdit = (FrameLayout)ViewFinder.findRequiredView(inflate, 2131296942);
                if (searchEdit != null) {
                    emptyView = 2131297004;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)ViewFinder.findRequiredView(inflate, 2131297004);
                    if (swipeRefreshLayout != null) {
                        emptyView = 2131297206;
                        RecyclerView timelineList = (RecyclerView)ViewFinder.findRequiredView(inflate, 2131297206);
                        if (timelineList != null) {
                            emptyView = 2131297249;
                            ScrollView timelineListEmpty = (ScrollView)ViewFinder.findRequiredView(inflate, 2131297249);
                            if (timelineListEmpty != null) {
                                emptyView = 2131297720;
                                TextView toolbarTitle = (TextView)ViewFinder.findRequiredView(inflate, 2131297720);
                                if (toolbarTitle != null) {
                                    emptyView = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar)ViewFinder.findRequiredView(inflate, R.id.toolbar);
                                    if (toolbar != null) {
                                        binding = new FootprintBinding((RelativeLayout)inflate, emptyMessage, backButton, searchEdit, swipeRefreshLayout, timelineList, timelineListEmpty, toolbarTitle, toolbar);
                                        setContentView(inflate);
                                        recyclerView = (RecyclerView)binding.timelineList;
                                        this.swipeRefreshLayout = (SwipeRefreshLayout)binding.swipeRefreshLayout;
                                        ((ImageButton)binding.backButton).setOnClickListener(new ClickDispatcher(this, 21));
                                        ((FrameLayout)binding.searchEdit).setOnClickListener(new ActivityClickListener(this, 26));
                                        ((Button)binding.emptyMessage).setOnClickListener(new ActivityClickListener2(this, 26));
                                        this.swipeRefreshLayout.setColorSchemeResources(2131100287);
                                        this.swipeRefreshLayout.setOnRefreshListener(this);
                                        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
                                        // The adapter starts with an empty list. Rows arrive only
                                        // through likesCallback and through the progress marker
                                        // from loadLikes.
                                        adapter = new LikeListAdapter(this, new ArrayList<>(), this);
                                        this.recyclerView.setAdapter(adapter);
                                        applyAccount(new StaticPage(7));
                                        sendPendingLogs();
                                        String page_id = "smile_list";
                                        String pvid = "2080438887";
                                        // The page-view log is built here but sent only from
                                        // onResume.
                                        pageViewLog = new OnlyOncePageViewLog(page_id, pvid);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(emptyView)));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The scroll listener is attached only while the activity is resumed, so a paused screen
        // requests no pages.
        recyclerView.removeOnScrollListener(pagingListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        recyclerView.addOnScrollListener(pagingListener);
        // The first load and the page-view send run once. Later resumes only reattach the scroll
        // listener until onActivityResult resets the flag.
        if (pageViewLogged) {
            return;
        }
        pageViewLogged = true;
        // An empty cursor makes loadLikes leave out items_start_id.
        lastItemId = "";
        loadLikes();
        ErrorParser.sendPageView(pageViewLog);
    }

    /**
     * Action 0 opens the liker's profile in the pager as index 0 of a one-item list. Action 1
     * opens the liked post by id, for a result that onActivityResult watches. Any other action
     * does nothing.
     */
    public final void openLikeDetail(int action, Like like) {
        if (action != 0) {
            if (action != 1) {
                return;
            }
            RoutingManager.Key key = RoutingManager.Key.EXCHANGE_POST_DETAIL;
            String postId = like.getPost().getId();
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_POST_ID", postId);
            RoutingManager.startForResultWithBundle(this, key, bundle);
            return;
        }
        ArrayList<Profile> list = new ArrayList<>();
        list.add(like.getProfile());
        RoutingManager.startForResultWithBundle(this, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, ProfileDetailPagerActivity.createArgumentsWithList(0, list));
    }

    @Override
    public final void onRefresh() {
        // Paging state is reset and the adapter emptied before loading, so the fresh first page is
        // not appended after the old rows. The swipe spinner stays on until likesCallback or
        // errorCallback stops it.
        exhausted = false;
        lastItemId = "";
        LikeListAdapter likeAdapter = adapter;
        if (likeAdapter != null && likeAdapter.items != null) {
            int size;
            synchronized (likeAdapter.lock) {
                size = likeAdapter.items.size();
                likeAdapter.items.clear();
            }
            likeAdapter.notifyItemRangeRemoved(0, size);
        }
        loadLikes();
    }
}
