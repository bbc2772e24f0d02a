/*
 * Shows a two-column grid of profiles that match a search condition and loads them one page at a
 * time. onCreate reads the arguments, or builds the new-members condition, and wires the grid and
 * the endless-scroll listener. When the list is still empty, onResume starts the profile and
 * age-verification loads on one CompletionTracker whose onEmpty is a ProfileSearchRefreshTask.
 * loadProfiles sends the condition as request parameters. searchCallback appends each page and
 * advances page, while searchErrorCallback only clears the progress row. The listener's loading
 * flag and isLastPage are shared by all three, so only one request is in flight and none is sent
 * after the last page.
 */
package jp.co.weltalin.android.partnerofficial.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.request.AgeVerifyRepository;
import app.api.request.ProfileApi;
import app.api.request.ProfileSearchManager;
import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import app.handlers.ActivityClickListener;
import app.recyclerview.EndlessScrollListener;
import app.request.SearchProfilesRequest;
import app.search.callbacks.AgeVerifyLoadCallback;
import app.search.callbacks.AgeVerifyLoadErrorCallback;
import app.search.callbacks.ProfileLoadCallback;
import app.search.callbacks.ProfileLoadErrorCallback;
import app.search.callbacks.ProfileSearchRefreshTask;
import app.tracking.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import o8.ProfileListAdapter;
import o8.SearchDataViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;

/**
 * 検索条件を指定したプロフィール一覧 Activity.
 * 引数の検索条件 (MyProfile) で GET /search/profiles を行い、結果をページ送りで表示する。
 */
public class ProfileSearchListActivity extends BaseActivity implements SearchDataViewHolder.ItemClickListener {

    /**
     * The link that opened the list.
     */
    public enum ProfileSearchLinkType {
        NEW,
        LatestRegist,
        RSmsAuth
    }

    /**
     * The page size sent with each request; page itself advances by the itemsPerPage the server
     * returns, not by this constant.
     */
    private static final int RESULTS_PER_PAGE = 32;

    public MyProfile profile;
    public AgeVerify ageVerify;
    public ProfileListAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * Item offset of the next request; 1 is the first item.
     */
    public int page = 1;
    /**
     * Set by searchCallback; once true, loadMoreListener stops requesting more pages.
     */
    public boolean isLastPage = false;
    public MyProfile searchCondition;
    public ProfileSearchLinkType linkType;
    public ProfileSearchManager searchManager;

    public final EndlessScrollListener loadMoreListener = new EndlessScrollListener(0) {
        @Override
        public final void onLoadMore() {
            // loading is set in loadProfiles and cleared by both callbacks, so scrolling never
            // starts a second request while one is pending.
            if (!loading && !isLastPage) {
                loadProfiles();
            }
        }
    };

    public final Response.Listener searchCallback = new Response.Listener() {
        @Override
        public final void onResponse(Object o) {
            // A response that arrives while the activity is not resumed is dropped without
            // touching the views.
            if (!isResumed) {
                return;
            }
            SearchProfiles result = (SearchProfiles) o;
            loadMoreListener.loading = false;
            removeProgress();
            List<Profile> profiles = result.getProfiles();
            if (profiles == null) {
                profiles = new ArrayList<>();
            }
            // Example: totalResults 70, startIndex 65, itemsPerPage 32 gives 65 + 32 - 1 = 96 >=
            // 70, so this is the last page; with startIndex 1 the sum is 32 < 70 and paging goes
            // on. An empty page also ends paging.
            isLastPage = result.getTotalResults() <= result.getStartIndex() + result.getItemsPerPage() - 1
                    || profiles.isEmpty();
            // With the server returning 32 per page, page goes 1, 33, 65, and each value is the
            // offset of the next request.
            page += result.getItemsPerPage();
            int start;
            // The size is read and the items appended under one lock, so start is exactly the
            // index of the first new item; the view is notified after the lock is released.
            synchronized (adapter.lock) {
                start = adapter.items.size();
                adapter.items.addAll(profiles);
            }
            adapter.notifyItemRangeInserted(start, profiles.size());
            // The progress row was removed above, so a zero count here means the search found
            // nothing at all.
            boolean empty = adapter.getItemCount() == 0;
            emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    };

    public final ErrorCallback searchErrorCallback = new ErrorCallback(this) {
        @Override
        public final void onErrorResponse(VolleyError error) {
            // The base callback runs first; the list's state is only reset while the activity is
            // still active.
            super.onErrorResponse(error);
            if (!isActive()) {
                return;
            }
            loadMoreListener.loading = false;
            removeProgress();
        }
    };

    /**
     * @param linkType  the link that opens the list
     * @param title     the screen title
     * @param condition the search condition
     * @param index     the text above the list
     * @param emptyView the text shown when nothing is found
     */
    public static Bundle createArguments(ProfileSearchLinkType linkType, String title, MyProfile condition,
                                         String index, String emptyView) {
        // These keys must match the ones onCreate reads back.
        Bundle bundle = new Bundle();
        bundle.putSerializable("link_type", linkType);
        bundle.putString("title", title);
        bundle.putParcelable("condition", condition);
        bundle.putString("index", index);
        bundle.putString("empty_view", emptyView);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_search_list);
        // A missing bundle becomes an empty one, so each argument below simply reads as null.
        Bundle args = RoutingManager.IntentExtras.getBundle(getIntent());
        if (args == null) {
            args = new Bundle();
        }
        linkType = (ProfileSearchLinkType) args.getSerializable("link_type");
        searchCondition = args.getParcelable("condition");
        String title = args.getString("title");
        String emptyView = args.getString("empty_view");
        // For NEW, the passed condition, title and empty text are all replaced.
        if (linkType == ProfileSearchLinkType.NEW) {
            // The new-members link asks for the members who joined lately with a photo, as the
            // search tab's "new" strip does.
            searchCondition = new MyProfile();
            searchCondition.setRLatestRegist(true);
            searchCondition.setRHasPhoto(true);
            title = getString(R.string.profile_search_list_new_title);
            emptyView = getString(R.string.profile_search_list_new_empty);
        }
        ImageButton backButton = findViewById(R.id.profile_search_list_back_button);
        backButton.setOnClickListener(new ActivityClickListener(this, 24));
        ((TextView) findViewById(R.id.profile_search_list_title)).setText(title);
        ((TextView) findViewById(R.id.profile_search_list_index)).setText(args.getString("index"));
        emptyText = findViewById(R.id.profile_search_list_empty_text);
        emptyText.setText(emptyView);
        recyclerView = findViewById(R.id.profile_search_list_recycler_view);
        // The span lookup lets the adapter decide, for each position, how many of the two columns
        // an item fills.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        adapter = new ProfileListAdapter(this, this);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load waits for the user's profile and age verification.
        if (adapter.getItemCount() == 0) {
            // Both tokens are acquired before either request starts, so the tracker already counts
            // two pending loads when their callbacks arrive.
            CompletionTracker tracker = new CompletionTracker();
            CompletionTracker.Token profileToken = tracker.acquire();
            CompletionTracker.Token ageVerifyToken = tracker.acquire();
            tracker.onEmpty = new ProfileSearchRefreshTask(this);
            new ProfileApi(REQUEST_CODE).loadProfile(
                    new ProfileLoadCallback(this, tracker, profileToken),
                    new ProfileLoadErrorCallback(this, this, tracker, profileToken));
            new AgeVerifyRepository(REQUEST_CODE).getAgeVerifyOrFetch(
                    new AgeVerifyLoadCallback(this, tracker, ageVerifyToken),
                    new AgeVerifyLoadErrorCallback(this, this, tracker, ageVerifyToken));
        }
    }

    /**
     * Requests the next page of profiles matching the search condition.
     */
    public final void loadProfiles() {
        // Created on first use and reused for every later page.
        if (searchManager == null) {
            searchManager = new ProfileSearchManager(REQUEST_CODE);
        }
        loadMoreListener.loading = true;
        adapter.showProgress();
        // The paging parameters go in first. Each non-null field of the condition is then added as
        // a string, and a key with the same name overwrites a paging value; null fields are left
        // out of the request.
        HashMap<String, String> params = SearchProfilesRequest.buildProfileSearchParams(page, RESULTS_PER_PAGE);
        if (searchCondition != null) {
            for (Map.Entry<String, Object> entry : AppUtils.profileToMap(searchCondition).entrySet()) {
                if (entry.getValue() != null) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        searchManager.searchProfiles(searchErrorCallback, searchCallback, params);
    }

    /**
     * Removes the first entry that is the PROGRESS_ITEM object itself, compared by identity. When
     * there is none, nothing is removed or notified.
     */
    private void removeProgress() {
        int position = -1;
        synchronized (adapter.lock) {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i) == ProfileListAdapter.PROGRESS_ITEM) {
                    adapter.items.remove(i);
                    position = i;
                    break;
                }
            }
        }
        // The notification is sent outside the lock, and only when a row was actually removed.
        if (position >= 0) {
            adapter.notifyItemRemoved(position);
        }
    }

    public final void sendClickLog(String category) {
        logEvent(category);
    }

    @Override
    public void onItemClick(Object data, int viewType, int position) {
        if (!(data instanceof Profile)) {
            return;
        }
        // Collects only the Profile items so the detail pager can flick through them.
        ArrayList<Profile> profiles = new ArrayList<>();
        int index = 0;
        synchronized (adapter.lock) {
            for (int i = 0; i < adapter.items.size(); i++) {
                Object item = adapter.items.get(i);
                if (item instanceof Profile) {
                    // Turns the adapter position into a position in the profile-only list.
                    // Example: items [profile, other, profile, profile] with position 3 gives
                    // index 2.
                    if (i == position) {
                        index = profiles.size();
                    }
                    ((Profile) item).setListIndex(i);
                    profiles.add((Profile) item);
                }
            }
        }
        sendClickLog("profile");
        Bundle args = ProfileDetailPagerActivity.createArgumentsWithList(index, profiles);
        // Opens the detail pager for a result, starting at the tapped profile.
        RoutingManager.startForResultWithBundle(this, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, args);
    }
}
