/*
 * Shows the main timeline: a paged list of posts headed by an optional banner and a header row, or
 * an empty view with a prompt. Each onResume creates a tracker with two tokens, released when the
 * page is shown and when the profile request finishes, with TimelinePageViewLogger as its onEmpty
 * runnable. The first onResume after the view is built resets the list to a progress row and
 * fetches the banner, whose callbacks call loadPosts; scrollListener requests later pages. Post
 * menu actions send delete or like requests, or open screens whose results can reset the timeline.
 */
package app.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.ErrorCallback;
import app.api.request.GroupPageLoader;
import app.api.request.PostDeleteApi;
import app.api.request.RequestDispatcher;
import app.api.request.ProfileApi;
import app.api.request.SearchPostManager;
import app.bestmatch.ClickHandler;
import app.bestmatch.MultiActionClickListener;
import app.classification.CompletionTracker;
import app.common.ui.ProfileHelper;
import app.crypto2.ViewFinder;
import app.databinding.NestedScrollBinding;
import app.databinding.NiceLimitBinding;
import app.dialog.ViewClickListener;
import app.bestmatch.BaseFragment;
import loading.LoadingLayoutBinding;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.recyclerview.EndlessScrollListener;
import app.request.DeletePostLikeRequest;
import app.request.PostCountRequest;
import app.request.PutLikeRequest;
import app.tag.ui.DividerItemDecoration;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.AbuseReportActivity;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostCount;
import jp.co.weltalin.android.partnerofficial.entity.PostListData;
import jp.co.weltalin.android.partnerofficial.entity.TimelineHeaderData;
import jp.co.weltalin.android.partnerofficial.http.response.SearchPosts;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostListAdapter;

public class TimelineFragment extends BaseFragment implements PostItemView.OnPostActionListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set by the first onResume that builds the list and cleared by onDestroyView and
     * reloadTimeline, so the following onResume clears the list and loads from the first page
     * again.
     */
    public boolean initialized = false;
    public NiceLimitBinding binding;
    public ImageView scrollToTopButton;
    public FloatingActionButton floatingButton;
    public NestedScrollView emptyView;
    public RelativeLayout loadingView;
    public RecyclerView recyclerView;
    public PostListAdapter adapter;

    /**
     * True once a page returns fewer than 32 items; scrollListener then stops asking for more.
     */
    public boolean endReached = false;
    /**
     * Last item id of the previous page; empty means the next request starts from the top.
     */
    public String nextStartId = "";
    public CompletionTracker eventBus;
    /**
     * Released in onPageShown, or in onResume when the page was already shown.
     */
    public CompletionTracker.Token profileSubscription;
    /**
     * Released by both the success listener and the error listener of the profile request.
     */
    public CompletionTracker.Token profileUpdateSubscription;
    /**
     * Survives view recreation; while it is set, onResume skips the banner fetch and calls
     * loadPosts directly.
     */
    public BannerPosition banner;
    public MyProfile profile;
    /**
     * Created on first use and reused for every page request.
     */
    public SearchPostManager searchRequest;
    public ProfileApi bannerRequest;

    /**
     * Skips the request while the last page was short or the loading flag is still set;
     * postsCallback and failureCallback clear that flag when a response arrives.
     */
    public final EndlessScrollListener scrollListener = new EndlessScrollListener(0) {
        @Override
        public void onLoadMore() {
            if (!endReached && !loading) {
                loadPosts();
            }
        }
    };

    /**
     * Requests one page of 32 posts with fixed query parameters; the answer goes to postsCallback,
     * or to failureCallback on error. The page size must match the 32 that postsCallback uses to
     * detect the last page.
     */
    public void loadPosts() {
        if (searchRequest == null) {
            getActivity();
            searchRequest = new SearchPostManager(BaseActivity.REQUEST_CODE);
        }
        SearchPostManager request = searchRequest;
        String startId = nextStartId;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "all");
        params.put("opt_prf", "1");
        params.put("photo_only", "0");
        params.put("results", String.valueOf(32));
        // The first page omits items_start_id; later pages pass the id the previous response
        // returned.
        if (!androidx.activity.PartnerUtils.isNullOrEmpty(startId)) {
            params.put("items_start_id", startId);
        }
        request.sendRequest(failureCallback, postsCallback, params);
    }

    public final Response.Listener<SearchPosts> postsCallback = new Response.Listener<SearchPosts>() {
        @Override
        public void onResponse(SearchPosts searchPosts) {
            // A result that arrives after the view is destroyed is dropped, together with its
            // paging state.
            if (binding == null) {
                return;
            }
            // The progress row and loading flag are cleared before the null check, so even a null
            // response lets a later scroll request again.
            adapter.removeProgress();
            scrollListener.loading = false;
            if (searchPosts == null || searchPosts.getPosts() == null) {
                return;
            }

            nextStartId = searchPosts.getItemsLastId();
            // A short page ends paging: with 32 requested, an itemsPerPage of 20 sets endReached,
            // and scrollListener sends nothing more.
            endReached = searchPosts.getItemsPerPage() < 32;

            final int totalCount = searchPosts.getPosts().size();
            // The empty view needs both the last page and no posts in this response.
            boolean isEmpty = endReached && totalCount == 0;
            // a list that already shows posts is not replaced by the empty view
            if (isEmpty && adapter != null && adapter.items != null) {
                for (PostListData item : adapter.items) {
                    if (item instanceof Post) {
                        isEmpty = false;
                        break;
                    }
                }
            }
            if (isEmpty) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                floatingButton.setVisibility(View.GONE);
                scrollToTopButton.setVisibility(View.GONE);
                // The prompt shown in the empty view depends on whether the profile has an unset
                // status.
                if (ProfileHelper.hasUnsetStatus(profile)) {
                    ProfileHelper.bindSecondaryPrompt(emptyView);
                } else {
                    ProfileHelper.bindPromptView(emptyView, false);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                List<Post> posts = searchPosts.getPosts();
                ArrayList<PostListData> items = new ArrayList<>();
                if (adapter != null) {
                    // Banner and header go in only when the adapter is empty, which is the first
                    // page after a clear. For example, a first page of 32 posts with a banner adds
                    // 34 items, while later pages add posts only.
                    if (adapter.getItemCount() == 0) {
                        if (banner != null) {
                            items.add(banner);
                        }
                        TimelineHeaderData header = new TimelineHeaderData();
                        header.setTitle(androidx.activity.PartnerUtils.getStringRes(2131821828));
                        header.setDefaultIconResourceId();
                        items.add(header);
                    }
                    items.addAll(posts);
                    adapter.addItems(items);
                }
                recyclerView.scrollTo(0, 0);
            }
        }
    };

    /**
     * Runs the base error handling first. While the host is still active, it removes the progress
     * row and clears the loading flag so a later scroll can retry.
     */
    public final ErrorCallback failureCallback = new ErrorCallback(this) {
        @Override
        public void onErrorResponse(VolleyError apiError) {
            super.onErrorResponse(apiError);
            if (!isActive()) {
                return;
            }
            adapter.removeProgress();
            scrollListener.loading = false;
        }
    };

    /**
     * Releases the page-shown token if the tracker exists. The shown flag covers the case where
     * onResume creates the tracker later, since onResume then releases that token itself.
     */
    @Override
    public void onPageShown() {
        shown = true;
        if (eventBus != null && profileSubscription != null) {
            eventBus.release(profileSubscription);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(2131493036, container, false);
        // the required children are looked up in turn; the first missing one is reported
        int missingId = 2131296463;
        FloatingActionButton fab = (FloatingActionButton) ViewFinder.findChildViewById(v, 2131296463);
        if (fab != null) {
            missingId = 2131296786;
            ImageView topImage = (ImageView) ViewFinder.findChildViewById(v, 2131296786);
            if (topImage != null) {
                missingId = 2131296891;
                CoordinatorLayout coordinator = (CoordinatorLayout) ViewFinder.findChildViewById(v, 2131296891);
                if (coordinator != null) {
                    missingId = 2131296951;
                    View nestedScrollRoot = ViewFinder.findChildViewById(v, 2131296951);
                    if (nestedScrollRoot != null) {
                        NestedScrollBinding nestedScrollBinding = NestedScrollBinding.bind(nestedScrollRoot);
                        missingId = 2131296978;
                        View loadingRoot = ViewFinder.findChildViewById(v, 2131296978);
                        if (loadingRoot != null) {
                            LoadingLayoutBinding loadingBinding = new LoadingLayoutBinding((RelativeLayout) loadingRoot);
                            missingId = 2131297213;
                            RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(v, 2131297213);
                            if (list != null) {
                                this.binding = new NiceLimitBinding((FrameLayout) v, fab, topImage, coordinator,
                                        nestedScrollBinding, loadingBinding, list);
                                this.recyclerView = list;
                                emptyView = (NestedScrollView) nestedScrollBinding.root;
                                loadingView = (RelativeLayout) loadingBinding.root;
                                floatingButton = fab;
                                scrollToTopButton = topImage;

                                fab.setOnClickListener(new ViewClickListener(this, 12));
                                ((Button) ((NestedScrollBinding) this.binding.nestedScroll).firstButton)
                                        .setOnClickListener(new MultiActionClickListener(this, 19));
                                ((Button) ((NestedScrollBinding) this.binding.nestedScroll).secondView)
                                        .setOnClickListener(new ClickHandler(this, 15));

                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
                                // The adapter starts empty; onResume adds the progress row, and
                                // postsCallback adds the rows.
                                adapter = new PostListAdapter(getActivity(), new ArrayList<PostListData>(), this);
                                recyclerView.setAdapter(adapter);

                                return v;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
    }

    /**
     * Resets paging and initialized so the next onResume fills the new view from the first page;
     * banner and profile are kept across views.
     */
    @Override
    public void onDestroyView() {
        binding = null;
        initialized = false;
        endReached = false;
        nextStartId = "";
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new tracker is created on each resume. Both tokens are acquired before onEmpty is set,
        // and when the page was already shown, its token is released at once, leaving only the
        // profile response outstanding.
        eventBus = new CompletionTracker();
        profileSubscription = eventBus.acquire();
        profileUpdateSubscription = eventBus.acquire();
        eventBus.onEmpty = new TimelinePageViewLogger(this);
        if (shown) {
            eventBus.release(profileSubscription);
        }

        if (bannerRequest == null) {
            getActivity();
            bannerRequest = new ProfileApi(BaseActivity.REQUEST_CODE);
        }
        // The profile is refreshed on every resume, even when the list already exists;
        // ProfileUpdateCallback2 reloads posts when the profile has changed since the last load.
        bannerRequest.loadProfile(new ProfileUpdateCallback2(this), new ProfileRefreshErrorCallback(this, this));

        if (initialized) {
            return;
        }
        initialized = true;

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The list is reset to a single progress row before the first page is requested.
        adapter.clearItems();
        adapter.addProgress();
        recyclerView.addOnScrollListener(scrollListener);

        floatingButton.setVisibility(View.VISIBLE);
        // The scroll-to-top button follows the floating button's visibility.
        scrollToTopButton.setVisibility(androidx.activity.PartnerUtils.isVisible(floatingButton) ? View.VISIBLE : View.GONE);

        // Without a cached banner, the banner is fetched first. BannerLoadCallback and
        // RetryErrorCallback both call loadPosts, so posts load whether or not the fetch succeeds.
        if (banner != null) {
            loadPosts();
        } else {
            getActivity();
            GroupPageLoader bannerRequest = new GroupPageLoader(BaseActivity.REQUEST_CODE);
            bannerRequest.fetchGroupPage(new RetryErrorCallback(this), new BannerLoadCallback(this), "top", "tl");
        }
    }

    /**
     * Shows the loading overlay and asks for the remaining post count. The overlay is hidden again
     * by the success listener when resumed, or by the error listener when active.
     */
    public void checkPostCount() {
        loadingView.setVisibility(View.VISIBLE);
        getActivity();
        RequestDispatcher requestManager = new RequestDispatcher(BaseActivity.REQUEST_CODE);
        Response.Listener<PostCount> countCallback = new Response.Listener<PostCount>() {
            @Override
            public void onResponse(PostCount postCountEntity) {
                if (!isResumed()) {
                    return;
                }
                // A positive count opens the post screen with that count and an empty list; for
                // example, 3 remaining passes 3. Zero or less shows the post limit dialog.
                if (postCountEntity.getRestCount() > 0) {
                    TimelineFragment fragment = TimelineFragment.this;
                    FragmentActivity activity = fragment.getActivity();
                    RoutingManager.startFragmentForResult(fragment, activity, RoutingManager.Key.TIMELINE_POST,
                            TimelinePostActivity.createPostBundle(postCountEntity.getRestCount(), new ArrayList<String>()));
                } else {
                    androidx.activity.PartnerUtils.showPostLimitDialog(getChildFragmentManager());
                }
                loadingView.setVisibility(View.GONE);
            }
        };
        ErrorCallback countErrorCallback = new ErrorCallback(this) {
            @Override
            public void onErrorResponse(VolleyError apiError) {
                super.onErrorResponse(apiError);
                if (!isActive()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
            }
        };
        requestManager.execute(new PostCountRequest(countCallback, countErrorCallback));
    }

    /**
     * Handles a menu action on one post; ids other than the four cases are ignored.
     */
    @Override
    public void onPostAction(int menuItemId, Post post) {
        switch (menuItemId) {
            case 2131297078: // delete
                getActivity();
                // PostDeleteCallback handles a successful delete by removing the row, and
                // TimelineErrorHandler handles errors.
                final PostDeleteApi deleteRequest = new PostDeleteApi(BaseActivity.REQUEST_CODE);
                deleteRequest.submitRequest(new TimelineErrorHandler(this),
                        new PostDeleteCallback(this, post),
                        post.getId());
                break;
            case R.id.action_post_like: // like / take the like back
                // The like state and count change only after the server answers. For example, a
                // liked post with 5 likes becomes unliked with 4, and its row is redrawn.
                Response.Listener<Object> likeCallback = response -> {
                    post.setLike(!post.isLike());
                    post.setLikeCount(post.getLikeCount() + (post.isLike() ? 1 : -1));
                    adapter.notifyItemChanged(adapter.items.indexOf(post));
                };
                // The post id is a string, but the like requests take an int, so a non-numeric id
                // throws NumberFormatException here.
                int postId = Integer.parseInt(post.getId());
                // The current state picks the request: a liked post sends the delete request, and
                // an unliked one sends the put request.
                new RequestDispatcher(BaseActivity.REQUEST_CODE).execute(post.isLike()
                        ? new DeletePostLikeRequest(postId, new TimelineErrorHandler(this), likeCallback)
                        : new PutLikeRequest(postId, new TimelineErrorHandler(this), likeCallback));
                break;
            case 2131297076: // hide / block
                RoutingManager.startFragmentForResult(this, getContext(), RoutingManager.Key.HIDE_BLOCK, HideBlockActivity.createArguments(post.getPid()));
                break;
            case 2131297079: // abuse report
                RoutingManager.startFragmentForResult(this, getContext(), RoutingManager.Key.ABUSE_REPORT, AbuseReportActivity.createArguments(post.getProfile(), post.getId()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Abuse report and hide/block results of 1 or 2, and RESULT_OK from the post screen, reset
        // the timeline; any other request or result code leaves it as is.
        boolean refresh = false;
        if (requestCode == RoutingIds.idOf(RoutingManager.Key.ABUSE_REPORT)) {
            refresh = resultCode == 1 || resultCode == 2;
        } else if (requestCode == RoutingIds.idOf(RoutingManager.Key.HIDE_BLOCK)) {
            refresh = resultCode == 1 || resultCode == 2;
        } else if (requestCode == RoutingIds.idOf(RoutingManager.Key.TIMELINE_POST)) {
            refresh = resultCode == Activity.RESULT_OK;
        }

        if (refresh) {
            reloadTimeline();
        }
    }

    /**
     * Empties the list and resets paging and initialized without sending a request; the reload
     * itself happens in the next onResume, which finds initialized false.
     */
    public void reloadTimeline() {
        adapter.clearItems();
        initialized = false;
        endReached = false;
        nextStartId = "";
    }
}
