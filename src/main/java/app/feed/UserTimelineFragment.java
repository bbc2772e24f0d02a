/*
 * Shows one user's posts, picked by the pid argument, in a paged list. onCreateView binds the
 * views, builds the adapter and requests the user's profile; UserProfileCallback sets that profile
 * on the adapter and calls loadUserPosts for the first page. The scroll listener calls
 * loadUserPosts for each further page, continuing from nextStartId. postsCallback appends each
 * page or shows the empty layout, and a short page sets endReached, which stops further requests.
 */
package app.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.ErrorCallback;
import app.api.request.ProfileRequester;
import app.api.request.SearchPostManager;
import app.bestmatch.BaseFragment;
import bindings.ProgressDialogHelper;
import app.crypto2.ViewFinder;
import com.android.volley.Response;
import app.recyclerview.LoadMoreListener;
import app.tag.ui.DividerItemDecoration;

import jp.co.weltalin.android.partnerofficial.activity.AbuseReportActivity;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostListData;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.http.response.SearchPosts;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostListAdapter;

public class UserTimelineFragment extends BaseFragment implements PostItemView.OnPostActionListener {

    public static final ProgressData PROGRESS_ITEM = new ProgressData();

    public ProgressDialogHelper binding;
    public RecyclerView recyclerView;
    /**
     * Reset in each onCreateView; once true, loadUserPosts sends nothing.
     */
    public boolean endReached;
    public PostListAdapter adapter;
    public SearchPostManager userPostRequest;
    /**
     * Empty until a page of posts is shown; after that, it holds the last item id of that page.
     */
    public String nextStartId = "";
    /**
     * Read from the pid argument on the first onCreateView and kept for later views.
     */
    public String userId;

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(2131493033, container, false);
        // the required children are looked up in turn; the first missing one is reported
        int missingId = 2131296951;
        LinearLayout emptyLayout = (LinearLayout) ViewFinder.findChildViewById(v, 2131296951);
        if (emptyLayout != null) {
            missingId = 2131297213;
            RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(v, 2131297213);
            if (list != null) {
                // recyclerView is read back from the binding's secondaryChild, and postsCallback
                // takes the empty layout from its primaryChild.
                binding = new ProgressDialogHelper((FrameLayout) v, emptyLayout, list, 6);
                this.recyclerView = (RecyclerView) binding.secondaryChild;

                endReached = false;
                if (userId == null) {
                    userId = getArguments().getString("pid");
                }

                // loadUserPosts does nothing while this request object is null, so it is created
                // before the profile request below.
                if (userPostRequest == null) {
                    getActivity();
                    userPostRequest = new SearchPostManager(BaseActivity.REQUEST_CODE);
                }
                getActivity();
                ProfileRequester profileRequest = new ProfileRequester(BaseActivity.REQUEST_CODE);
                // Posts are not requested here: only UserProfileCallback starts the first load,
                // after the profile arrives and is set on the adapter. A failed profile request
                // starts no load by itself.
                profileRequest.requestProfile(userId, true, new UserProfileCallback(this), failureCallback);

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
                adapter = new PostListAdapter(getActivity(), new ArrayList<PostListData>(), this);
                adapter.mode = PostItemView.DisplayMode.PARTNER;
                recyclerView.setAdapter(adapter);
                // Each load-more event calls loadUserPosts, which checks endReached itself.
                recyclerView.addOnScrollListener(new LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadUserPosts(UserTimelineFragment.this);
                    }
                });
                return v;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Only hide/block and abuse report are routed; any other menu id is ignored.
     */
    @Override
    public void onPostAction(int menuItemId, Post post) {
        switch (menuItemId) {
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
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RoutingIds.idOf(RoutingManager.Key.ABUSE_REPORT)) {
        } else if (requestCode == RoutingIds.idOf(RoutingManager.Key.HIDE_BLOCK)) {
        }
    }

    /**
     * Drops the result when not resumed. Otherwise the progress row is removed before anything
     * else, so it goes away even for a null response.
     */
    public final Response.Listener<SearchPosts> postsCallback = new Response.Listener<SearchPosts>() {
        @Override
        public void onResponse(SearchPosts searchPosts) {
            if (!isResumed()) {
                return;
            }
            if (adapter != null) {
                adapter.removeProgress();
                adapter.notifyDataSetChanged();
            }
            if (searchPosts == null || searchPosts.getPosts() == null) {
                return;
            }

            // The page size matches the 32 sent by loadUserPosts: a shorter page marks the last
            // one and stops further requests.
            endReached = searchPosts.getItemsPerPage() < 32;
            final int totalCount = searchPosts.getPosts().size();
            // The empty layout shows only for a last page with no posts when the adapter holds
            // nothing; for example, an empty last page after earlier posts keeps the list visible.
            final boolean isEmpty = endReached && totalCount == 0 && (adapter == null || adapter.getItemCount() == 0);
            if (isEmpty) {
                recyclerView.setVisibility(View.GONE);
                LinearLayout emptyView = (LinearLayout) binding.primaryChild;
                emptyView.setVisibility(View.VISIBLE);
            } else {
                List<Post> posts = searchPosts.getPosts();
                if (adapter != null) {
                    ArrayList<PostListData> items = new ArrayList<>();
                    items.addAll(posts);
                    adapter.addItems(items);
                    if (!endReached) {
                        items.add(PROGRESS_ITEM);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The start id advances only when the list is shown, so the next load continues
                // after this page.
                nextStartId = searchPosts.getItemsLastId();
                recyclerView.scrollTo(0, 0);
            }
        }
    };

    /**
     * A plain base ErrorCallback, shared by the profile request and the post requests.
     */
    public final ErrorCallback failureCallback = new ErrorCallback(this);

    /**
     * Static so that UserProfileCallback and the scroll listener can both call it with the
     * fragment. It sends one request for 32 of this user's posts, and does nothing until
     * userPostRequest exists or once endReached is set.
     */
    public static void loadUserPosts(UserTimelineFragment fragment) {
        if (fragment.userPostRequest != null && !fragment.endReached) {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            SearchPostManager request = fragment.userPostRequest;
            ErrorCallback errorCallback = fragment.failureCallback;
            String userId = fragment.userId;
            String startId = fragment.nextStartId;
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "user");
            params.put("pid", userId);
            params.put("opt_prf", "1");
            params.put("photo_only", "0");
            params.put("results", String.valueOf(32));
            // The first page omits items_start_id; later ones continue from nextStartId.
            if (!androidx.activity.PartnerUtils.isNullOrEmpty(startId)) {
                params.put("items_start_id", startId);
            }
            request.sendRequest(errorCallback, fragment.postsCallback, params);
        }
    }
}
