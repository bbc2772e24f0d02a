package jp.co.weltalin.android.partnerofficial.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.request.AgeVerifyRepository;
import app.api.request.FavoriteRequest;
import app.api.request.ProfileApi;
import app.classification.CompletionTracker;
import app.common.ui.NiceListFilter;
import app.handlers.AgeVerifyCallback2;
import app.handlers.ClickDispatcher;
import app.handlers.RelationLoadCallback;
import app.handlers.SkipUserErrorCallback;
import app.handlers.SkipUserListErrorCallback;
import app.handlers.SkipUserListFailureCallback;
import app.handlers.SkipUserListRefreshRunnable;
import app.handlers.SkipUserListTask;
import app.handlers.SkipUserProfileCallback;
import app.messages.ProfileListAdapter;
import app.photo.RequestParams;
import o8.SearchDataViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.PidListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

/**
 * スキップしたお相手一覧 Activity.
 * GET /relation/skip の結果を一覧表示する。
 */
public class SkipUserListActivity extends BaseActivity implements SearchDataViewHolder.ItemClickListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyText;
    public ProfileListAdapter adapter;
    public NiceListFilter actionHandler;
    public MyProfile myProfile;
    public AgeVerify ageVerify;
    public FavoriteRequest skipUserRequest;
    /**
     * Item offset of the next request; RelationLoadCallback advances it by itemsPerPage.
     */
    public int page = 1;
    /**
     * True once the last page has been loaded (set by RelationLoadCallback).
     */
    public boolean loading = false;
    /**
     * Loads the next page on scroll; its loading flag is set while a request is in flight.
     */
    public final SkipUserListTask errorCallback = new SkipUserListTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_user_list);
        ImageButton backButton = findViewById(R.id.skip_user_list_back_button);
        backButton.setOnClickListener(new ClickDispatcher(this, 3));
        swipeRefresh = findViewById(R.id.skip_user_list_swipe_refresh);
        emptyText = findViewById(R.id.skip_user_list_empty_text);
        recyclerView = findViewById(R.id.skip_user_list_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProfileListAdapter(this, new ArrayList(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(errorCallback);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadSkipUsers();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load waits for the user's profile and age verification, then the refresher
        // builds the action handler and loads the list.
        if (adapter.getItemCount() == 0) {
            CompletionTracker tracker = new CompletionTracker();
            CompletionTracker.Token profileToken = tracker.acquire();
            CompletionTracker.Token ageVerifyToken = tracker.acquire();
            tracker.onEmpty = new SkipUserListRefreshRunnable(this);
            new ProfileApi(REQUEST_CODE).loadProfile(
                    new SkipUserProfileCallback(this, tracker, profileToken),
                    new SkipUserErrorCallback(this, this, tracker, profileToken));
            new AgeVerifyRepository(REQUEST_CODE).getAgeVerifyOrFetch(
                    new AgeVerifyCallback2(this, tracker, ageVerifyToken),
                    new SkipUserListErrorCallback(this, this, tracker, ageVerifyToken));
        }
    }

    /**
     * Clears the list and loads it again from the first item.
     */
    public final void reloadSkipUsers() {
        List<PidListData> items = adapter.items;
        if (items != null) {
            synchronized (adapter.listLock) {
                items.clear();
            }
            adapter.notifyDataSetChanged();
        }
        page = 1;
        loading = false;
        errorCallback.loading = false;
        loadSkipUsers(page);
    }

    /**
     * Requests the skipped users from the given item offset, with a progress row at the end.
     */
    public final void loadSkipUsers(int start) {
        if (skipUserRequest == null) {
            skipUserRequest = new FavoriteRequest(REQUEST_CODE);
        }
        errorCallback.loading = true;
        List<PidListData> items = adapter.items;
        if (items != null) {
            int position;
            synchronized (adapter.listLock) {
                position = items.size();
                items.add(ProfileListAdapter.PROGRESS_ITEM);
            }
            adapter.notifyItemInserted(position);
        }
        HashMap params = RequestParams.create();
        params.put("opt_prf", "1");
        params.put("start", String.valueOf(start));
        skipUserRequest.sendFavoriteRequest(new SkipUserListFailureCallback(this, this),
                new RelationLoadCallback(this), "skip", params);
    }

    @Override
    public void onItemClick(Object data, int viewType, int position) {
        if (!(data instanceof Profile)) {
            return;
        }
        // Opens the detail pager over the loaded profiles, starting at the one clicked.
        ArrayList<Profile> profiles = new ArrayList<>();
        int index = 0;
        synchronized (adapter.listLock) {
            for (int i = 0; i < adapter.items.size(); i++) {
                PidListData item = adapter.items.get(i);
                if (item instanceof Pid && ((Pid) item).getProfile() != null) {
                    Profile profile = ((Pid) item).getProfile();
                    if (i == position) {
                        index = profiles.size();
                    }
                    profile.setListIndex(i);
                    profiles.add(profile);
                }
            }
        }
        logEvent("profile");
        Bundle args = ProfileDetailPagerActivity.createArgumentsWithList(index, profiles);
        RoutingManager.startForResultWithBundle(this, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, args);
    }
}
