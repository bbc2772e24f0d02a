/*
 * Shows a paged list of posts for one tag, fetched 32 at a time with a cursor. onCreateView
 * resolves every required child view in a fixed order, stores them in fields and a binding,
 * creates the adapter with a progress row and requests the first page. loadPosts sends a tag
 * search. SearchResultCallback appends the page, keeps the next cursor and either shows the empty
 * state or re-arms the endless scroll listener, which calls loadPosts again until a short page
 * sets reachedEnd. Results from the post, abuse report and hide/block screens set pendingRefresh,
 * which onResume turns into a full refresh. Subclasses supply the default tag, the display mode
 * and the handling of a post-count result.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.PartnerUtils;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.request.PostDeleteApi;
import app.api.request.ProfileApi;
import app.api.request.RequestDispatcher;
import app.api.request.SearchPostManager;
import app.bestmatch.ClickHandler;
import app.bestmatch.MultiActionClickListener;
import app.common.ui.ProfileHelper;
import loading.LoadingLayoutBinding;
import app.crypto2.ViewFinder;
import app.databinding.NestedScrollBinding;
import app.databinding.PairDialogBinding;
import app.dialog.ViewClickListener;
import app.bestmatch.BaseFragment;
import app.tag.ui.DividerItemDecoration;

import app.callback.ErrorCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.AbuseReportActivity;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostCount;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.http.response.SearchPosts;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostListAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.request.PostCountRequest;

import app.recyclerview.EndlessScrollListener;

public abstract class BaseTagTimelineFragment extends BaseFragment implements PostItemView.OnPostActionListener {
    public static final int INVALID_ID = 0;
    public PairDialogBinding binding;
    public Tag tag;
    /**
     * Set by onActivityResult when a returned screen may have changed the list, then consumed and
     * cleared by onResume; while it is set, ProfileUpdateCallback does not start its own refresh.
     */
    public boolean pendingRefresh = false;
    public NestedScrollView emptyContainer;
    /**
     * Requested fab state that updateFab applies; it is also passed to the empty-state prompt.
     */
    public boolean fabHidden = false;
    /**
     * Becomes true once a page returns fewer than 32 posts; it then stops loads from the scroll
     * listener and the immediate follow-up load in SearchResultCallback.
     */
    public boolean reachedEnd;
    public RecyclerView postList;
    public ImageView fabIcon;
    public FloatingActionButton fab;
    public RelativeLayout loadingLayout;
    public ViewStub loadingStub;
    public MyProfile myProfile;
    public SearchPostManager timelineApi;
    public ProfileApi profileApi;
    public PostListAdapter adapter;
    /**
     * Items-last-id of the previous page, sent as items_start_id; an empty or null value requests
     * the first page, and refresh resets it.
     */
    public String nextCursor = "";

    /**
     * Loads the next page on scroll only while more pages may exist; its loading flag is cleared
     * by the result and error callbacks so that it can fire again.
     */
    public final EndlessScrollListener scrollListener = new EndlessScrollListener(16) {
        @Override
        public final void onLoadMore() {
            if (!reachedEnd) {
                loadPosts();
            }
        }
    };
    public final SearchResultCallback searchCallback = new SearchResultCallback();
    /**
     * Error listener for page loads: after the base handling, and only while the fragment is
     * available, it puts the scroll listener back and clears its loading flag so a later scroll
     * can retry.
     */
    public final ErrorCallback loadCallback = new ErrorCallback(this) {
        @Override
        public final void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            if (!isAvailable()) {
                return;
            }
            // Removing before adding keeps a single registration, because onResume may already
            // have added the listener; it is re-added only when resumed, since onPause detaches
            // it.
            postList.removeOnScrollListener(scrollListener);
            if (isResumed()) {
                postList.addOnScrollListener(scrollListener);
            }
            scrollListener.loading = false;
        }
    };


    @Override
    public final void onPostAction(int which, Post post) {
        switch (which) {
            case R.id.hide_block:
                String pid = post.getPid();
                Bundle hideBlockArguments = HideBlockActivity.createArguments(pid);
                RoutingManager.startFragmentForResult(this, getContext(), RoutingManager.Key.HIDE_BLOCK, hideBlockArguments);
                break;
            case R.id.abuse_report:
                String id = post.getId();
                Bundle reportArbuseArguments = AbuseReportActivity.createArguments(post.getProfile(), id);
                RoutingManager.startFragmentForResult(this, getContext(), RoutingManager.Key.ABUSE_REPORT, reportArbuseArguments);
                break;
            case R.id.delete_2:
                this.getActivity();
                int requestCode = BaseActivity.REQUEST_CODE;
                PostDeleteApi deleteApi = new PostDeleteApi(requestCode);
                DeletePostCallback deletePostCallback = new DeletePostCallback(this, post);
                ErrorToastCallback errorToastCallback = new ErrorToastCallback(this);
                String postId = post.getId();
                // On success DeletePostCallback removes the row; on failure ErrorToastCallback
                // shows the delete-failed message.
                deleteApi.submitRequest(errorToastCallback, deletePostCallback, postId);
                break;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tag is restored here and also in onCreateView, so a saved tag wins over any default.
        if (savedInstanceState != null) {
            tag = savedInstanceState.getParcelable("tag");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no adapter the view has not been created, so results are ignored.
        if (adapter == null) {
            return;
        }
        // A new post is only reported by RESULT_OK. The other two screens mark a refresh for
        // result codes 1 or 2, and any other code leaves the list unchanged.
        if (requestCode == RoutingIds.idOf(RoutingManager.Key.TIMELINE_POST)) {
            if (resultCode == Activity.RESULT_OK) {
                pendingRefresh = true;
            }
        } else if (requestCode == RoutingIds.idOf(RoutingManager.Key.ABUSE_REPORT)) {
            if (resultCode == 1 || resultCode == 2) {
                pendingRefresh = true;
            }
        } else if (requestCode == RoutingIds.idOf(RoutingManager.Key.HIDE_BLOCK)) {
            if (resultCode == 1 || resultCode == 2) {
                pendingRefresh = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_post_list, container, false);

        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.fab;
        // Each lookup that succeeds moves missingId on to the next required view, so the exception
        // at the end names the first absent one. For example, if fab and fab_icon exist but appbar
        // does not, missingId stays R.id.appbar.
        FloatingActionButton fab = (FloatingActionButton) ViewFinder.findChildViewById(view, R.id.fab);
        if (fab != null) {
            missingId = R.id.fab_icon;
            ImageView fabIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.fab_icon);
            if (fabIcon != null) {
                missingId = R.id.appbar;
                AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(view, R.id.appbar);
                if (appBarLayout != null) {
                    missingId = R.id.loading_stub;
                    ViewStub loadingStub = (ViewStub) ViewFinder.findChildViewById(view, R.id.loading_stub);
                    if (loadingStub != null) {
                        missingId = R.id.nested_scroll;
                        View scrollEmptyView = ViewFinder.findChildViewById(view, R.id.nested_scroll);
                        if (scrollEmptyView != null) {
                            NestedScrollBinding emptyContainer = NestedScrollBinding.bind(scrollEmptyView);
                            missingId = R.id.root;
                            // The root CoordinatorLayout is only checked for presence and is not
                            // kept.
                            if ((CoordinatorLayout) ViewFinder.findChildViewById(view, R.id.root) != null) {
                                missingId = R.id.loading_frame;
                                View loadingView = ViewFinder.findChildViewById(view, R.id.loading_frame);
                                if (loadingView != null) {
                                    RelativeLayout loadingLayout = (RelativeLayout) loadingView;
                                    LoadingLayoutBinding loadingLayoutWrapper = new LoadingLayoutBinding(loadingLayout);
                                    missingId = R.id.post_list;
                                    RecyclerView postList = (RecyclerView) ViewFinder.findChildViewById(view, R.id.post_list);
                                    if (postList != null) {

                                        // A non-null binding marks a live view;
                                        // SearchResultCallback drops responses after onDestroyView
                                        // clears it.
                                        this.binding = new PairDialogBinding((FrameLayout) view, fab, fabIcon, appBarLayout, loadingStub, emptyContainer, loadingLayoutWrapper, postList);

                                        this.postList = postList;
                                        this.emptyContainer = (NestedScrollView) emptyContainer.root;
                                        this.loadingStub = loadingStub;
                                        this.fab = fab;
                                        this.loadingLayout = (RelativeLayout) loadingLayoutWrapper.root;
                                        this.fabIcon = fabIcon;

                                        ((Button) emptyContainer.firstButton).setOnClickListener(new ClickHandler(this, 14));

                                        fab.setOnClickListener(new ViewClickListener(this, 11));

                                        ((Button) emptyContainer.secondView).setOnClickListener(new MultiActionClickListener(this, 18));

                                        // A new view starts with paging open again.
                                        this.reachedEnd = false;

                                        // The tag is chosen in this order: saved state, then a tag
                                        // already set, then createDefaultTag.
                                        if (savedInstanceState != null) {
                                            this.tag = savedInstanceState.getParcelable("tag");
                                        }

                                        if (tag == null) {
                                            this.tag = this.createDefaultTag();
                                        }

                                        this.getActivity();
                                        int requestCode = BaseActivity.REQUEST_CODE;
                                        // Created on every view creation; loadPosts does nothing
                                        // until this and the adapter exist.
                                        this.timelineApi = new SearchPostManager(requestCode);

                                        RecyclerView recyclerView = this.postList;
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                                        recyclerView.setLayoutManager(linearLayoutManager);

                                        RecyclerView decoratedList = this.postList;

                                        Context context = this.getContext();

                                        DividerItemDecoration decoration = new DividerItemDecoration(context);

                                        decoratedList.addItemDecoration(decoration);

                                        // The adapter starts empty with one progress row, which
                                        // the first response removes before appending posts.
                                        adapter = new PostListAdapter(this.getActivity(), new ArrayList(), this);

                                        PostItemView.DisplayMode listener = this.createPostListener();

                                        adapter.mode = listener;

                                        adapter.addProgress();

                                        this.postList.setAdapter(adapter);

                                        // The first page is requested right away, but the scroll
                                        // listener is attached later, in onResume or after this
                                        // load returns.
                                        this.loadPosts();

                                        return view;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing ID into its resource name for the exception message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the binding is how SearchResultCallback tells that the view is gone.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A paused fragment stops triggering page loads from scrolling; onResume or a load result
        // re-adds the listener.
        this.postList.removeOnScrollListener(this.scrollListener);
    }

    public abstract Tag createDefaultTag();

    public abstract void showPostCount(List<Tag> tags, PostCount postCount);

    public abstract PostItemView.DisplayMode createPostListener();

    @Override
    public void onResume() {
        super.onResume();
        // The fab icon follows the fab's current visibility.
        boolean recentlyPosted = PartnerUtils.isVisible(this.fab);
        fabIcon.setVisibility(recentlyPosted ? View.VISIBLE : View.GONE);

        // The profile API is created once and reused on later resumes.
        if (this.profileApi == null) {
            this.getActivity();
            int requestCode = BaseActivity.REQUEST_CODE;
            this.profileApi = new ProfileApi(requestCode);
        }

        ProfileApi profileRequest = this.profileApi;

        ProfileUpdateCallback profileUpdateCallback = new ProfileUpdateCallback(this);

        ProfileClearCallback profileClearCallback = new ProfileClearCallback(this, this);

        // The profile reloads on every resume: a changed profile can trigger a refresh, and an
        // error clears myProfile.
        profileRequest.loadProfile(profileUpdateCallback, profileClearCallback);

        // A pending refresh takes the place of re-adding the listener; refresh removes it, and the
        // page result adds it back while resumed.
        if (pendingRefresh) {
            this.refresh();
            pendingRefresh = false;
        } else {
            RecyclerView recyclerView = this.postList;
            EndlessScrollListener scrollListener = this.scrollListener;
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tag", this.tag);
    }

    /**
     * Shows the loading overlay and asks for the post count of the current tag. A positive rest
     * count goes to showPostCount with a one-tag list, for example 3 gives showPostCount and 0
     * gives the limit dialog. The overlay is hidden after any response, but after an error only
     * while the callback is active.
     */
    public void loadPostCount() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        ArrayList tagList = new ArrayList();
        tagList.add(this.tag);
        this.getActivity();
        int requestCode = BaseActivity.REQUEST_CODE;
        RequestDispatcher postCountApi = new RequestDispatcher(requestCode);
        Response.Listener<PostCount> resultCallback = new Response.Listener<PostCount>() {
            @Override
            public final void onResponse(PostCount postCount) {
                if (isResumed()) {
                    int count = postCount.getRestCount();
                    boolean hasLimit = count > 0;
                    if (hasLimit) {
                        showPostCount(tagList, postCount);
                    } else {
                        PartnerUtils.showPostLimitDialog(getChildFragmentManager());
                    }
                }

                // This runs whether or not the fragment is resumed.
                loadingLayout.setVisibility(View.GONE);
            }
        };
        ErrorCallback errorCallback = new ErrorCallback(this) {
            @Override
            public final void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                if (!this.isActive()) {
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
            }
        };
        PostCountRequest request = new PostCountRequest(resultCallback, errorCallback);
        postCountApi.execute(request);
    }

    /**
     * Resets the list to a single progress row, restores list and fab visibility, clears paging
     * state and loads the first page. The scroll listener is removed first so that scrolling
     * cannot start a load during the reset.
     */
    public final void refresh() {
        if (adapter == null) {
            return;
        }

        RecyclerView recyclerView = this.postList;
        EndlessScrollListener endlessScrollListener = this.scrollListener;
        recyclerView.removeOnScrollListener(endlessScrollListener);

        adapter.clearItems();

        adapter.addProgress();

        emptyContainer.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);
        boolean recentlyPosted = PartnerUtils.isVisible(fab);
        int fabIconVisibility = recentlyPosted ? View.VISIBLE : View.GONE;
        fabIcon.setVisibility(fabIconVisibility);

        postList.setVisibility(View.VISIBLE);
        this.updateFab();

        this.reachedEnd = false;
        // An empty cursor makes loadPosts leave out items_start_id.
        this.nextCursor = "";

        this.loadPosts();
    }

    /**
     * Does nothing before onCreateView has created timelineApi and the adapter.
     */
    public final void loadPosts() {
        if (this.timelineApi == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        this.postList.setVisibility(View.VISIBLE);
        Tag tag = this.tag;
        // A null tag sends an empty tag_id.
        String tagId = tag == null ? "" : tag.getId();

        String cursor = "";
        String nextCursor = this.nextCursor;
        if (nextCursor != null) {
            cursor = nextCursor;
        }

        SearchPostManager timelineApi = this.timelineApi;
        ErrorCallback loadCallback = this.loadCallback;
        SearchResultCallback searchResultCallback = this.searchCallback;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "tag");
        params.put("tag_id", tagId);
        params.put("opt_prf", "1");
        params.put("photo_only", "0");
        // The page size of 32 matches the end check in SearchResultCallback (fewer than 32 posts
        // means the last page).
        params.put("results", String.valueOf(32));
        // The start id is sent only for later pages.
        if (!PartnerUtils.isNullOrEmpty(cursor)) {
            params.put("items_start_id", cursor);
        }
        timelineApi.sendRequest(loadCallback, searchResultCallback, params);
    }

    /**
     * Stores the requested state and applies it at once.
     */
    public final void setFabHidden(boolean fabHidden) {
        this.fabHidden = fabHidden;
        this.updateFab();
    }

    /**
     * Sets the fab from fabHidden, then makes fabIcon match the fab's resulting visibility.
     */
    public final void updateFab() {
        int fabVisibility = this.fabHidden ? View.GONE : View.VISIBLE;

        this.fab.setVisibility(fabVisibility);
        boolean recentlyPosted = PartnerUtils.isVisible(this.fab);
        fabIcon.setVisibility(recentlyPosted ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles one page: stores the cursor, appends posts, then picks the empty state or further
     * paging. Ignored once the view is destroyed.
     */
    public final class SearchResultCallback implements Response.Listener<SearchPosts> {
        @Override
        public final void onResponse(SearchPosts searchPosts) {
            if (binding != null) {
                if (BaseTagTimelineFragment.this.adapter != null) {
                    // The progress row is taken out before the page is appended, so it does not
                    // remain among the posts.
                    adapter.removeProgress();
                }

                if (searchPosts != null) {
                    List posts = searchPosts.getPosts();
                    // A null response or null post list leaves cursor, end flag and listener as
                    // they were.
                    if (posts != null) {
                        // The cursor for the next call comes from this page.
                        nextCursor = searchPosts.getItemsLastId();
                        // For example, 32 posts means more may follow, and 20 means this was the
                        // last page.
                        reachedEnd = posts.size() < 32;

                        if (BaseTagTimelineFragment.this.adapter != null) {
                            ArrayList convertedPostList = new ArrayList(posts.size());
                            convertedPostList.addAll(posts);
                            adapter.addItems(convertedPostList);
                        }

                        // The empty state appears only when the last page is reached and the
                        // adapter has no items. It hides the list and fab and picks the prompt by
                        // whether the profile has an unset status.
                        if (reachedEnd && adapter.getItemCount() == 0) {
                            postList.setVisibility(View.GONE);
                            emptyContainer.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.GONE);
                            fabIcon.setVisibility(View.GONE);

                            if (ProfileHelper.hasUnsetStatus(myProfile)) {
                                ProfileHelper.bindSecondaryPrompt(emptyContainer);
                            } else {
                                ProfileHelper.bindPromptView(emptyContainer, fabHidden);
                            }
                        } else {
                            updateFab();
                            // Removing first avoids a double registration; adding only when
                            // resumed respects onPause.
                            postList.removeOnScrollListener(scrollListener);
                            if (isResumed()) {
                                postList.addOnScrollListener(scrollListener);
                            }
                            scrollListener.loading = false;
                            // The next page is requested at once while the end isn't reached and
                            // the adapter holds at most 10 items.
                            if (!reachedEnd && adapter.getItemCount() <= 10) {
                                loadPosts();
                            }
                        }
                    }
                }
            }
        }
    }
}
