/*
 * Shows a paged list of profiles loaded through a FavoriteRequest of kind "nice" with fixed status
 * and sort parameters. On the first resume it loads the user's profile and age verification in
 * parallel, each holding a CompletionTracker token, with NiceListRefresher as the onEmpty handler.
 * On later resumes it applies profile changes returned from the detail pager. loadNiceList appends
 * a progress item and requests the page held in page; relationCallback removes that item, appends
 * the results and updates page and isNiceListEnded. Row taps open the detail pager with nearby
 * profiles, or show the nice dialog. The activity observes the ViewFinder singleton between
 * onResume and onPause and updates rows in update().
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ProfileGridAdapter;
import app.api.request.AgeVerifyRepository;
import app.api.request.FavoriteRequest;
import app.api.request.ProfileApi;
import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import app.classification.EventObservable;
import databinding.ActivityNiceListBinding;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;
import app.activity.callback.NiceListAgeVerifyCallback;
import app.activity.callback.NiceListAgeVerifyErrorCallback;
import app.activity.callback.NiceListProfileCallback;
import app.activity.callback.NiceListProfileErrorCallback;
import app.activity.callback.NiceListRefresher;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.pageview.StaticPage;
import app.photo.RequestParams;
import app.recyclerview.EndlessScrollListener;
import app.common.ui.NiceListFilter;
import app.crypto2.ViewFinder;
import o8.SearchDataViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.PidListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

/**
 * ニチャット希望一覧 Activity.
 */
public class NiceListActivity extends BaseActivity implements SearchDataViewHolder.ItemClickListener {

    /**
     * Created once in onCreate, and only after all required views have been found.
     */
    public ActivityNiceListBinding binding;
    public RecyclerView recyclerView;
    public ProfileGridAdapter adapter;
    /**
     * Built lazily on the first nice-dialog tap from the myProfile and ageVerify values held at
     * that moment.
     */
    public NiceListFilter profileActionHandler;
    public MyProfile myProfile;
    public AgeVerify ageVerify;
    public FavoriteRequest niceListRequest;
    /**
     * Sent as "start"; each non-empty response adds itemsPerPage, so with 20 per page it goes 1,
     * 21, 41.
     */
    public int page = 1;
    /**
     * Once true, onLoadMore stops calling loadNiceList. Set when a page reaches the total or when
     * a response has no pids.
     */
    public boolean isNiceListEnded = false;
    /**
     * Extras from a successful detail pager result; applied and then cleared in onResume.
     */
    public Bundle arguments = null;

    /**
     * Responses that arrive while the activity is not resumed are dropped entirely, including the
     * progress and loading cleanup.
     */
    public final Response.Listener relationCallback = new Response.Listener() {
        @Override
        public final void onResponse(Object o) {
            Relation relation = (Relation) o;
            NiceListActivity activity = NiceListActivity.this;
            if (activity.isResumed) {
                // The loading flag is cleared and the progress row removed before new rows are
                // added, so insert positions start at the end of the real data.
                activity.loadMoreListener.loading = false;
                activity.adapter.removeProgress();

                // 取得結果判定
                List<Pid> pidList = relation.getPids();
                if (pidList != null && !pidList.isEmpty()) {
                    int totalResults = relation.getTotalResults();
                    int startIndex = relation.getStartIndex();
                    // Example: total 45 with 20 per page. For start 21, 45 < 41 is false, so more
                    // pages remain. For start 41, 45 < 61 is true, so the list has ended.
                    activity.isNiceListEnded = totalResults < relation.getItemsPerPage() + startIndex;

                    // page advances by the page size reported by the server, not by the number of
                    // pids received.
                    activity.page += relation.getItemsPerPage();

                    ProfileGridAdapter adapter = activity.adapter;
                    List<Pid> newPids = relation.getPids();
                    if (adapter.pids != null && newPids != null) {
                        int start;
                        int count;
                        // Size and addAll happen together under adapter.lock; the notify uses that
                        // start, so 20 existing rows plus 20 new ones means rows 20 to 39 are
                        // inserted.
                        synchronized (adapter.lock) {
                            start = adapter.pids.size();
                            count = newPids.size();
                            adapter.pids.addAll(newPids);
                        }
                        adapter.notifyItemRangeInserted(start, count);
                    }
                } else {
                    ((LinearLayout) activity.binding.emptyView).setVisibility(View.VISIBLE);
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.isNiceListEnded = true;
                }
            }
        }
    };

    /**
     * After the base handling, an active screen removes the progress row and clears loading, so a
     * later scroll can retry the same page; isNiceListEnded is left as it was.
     */
    public final ErrorCallback errorCallback = new ErrorCallback(this) {
        @Override
        public final void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            if (!isActive()) {
                return;
            }
            NiceListActivity activity = NiceListActivity.this;
            activity.adapter.removeProgress();
            activity.loadMoreListener.loading = false;
        }
    };

    public final EndlessScrollListener loadMoreListener = new EndlessScrollListener(0) {
        @Override
        public final void onLoadMore() {
            // loading is the EndlessScrollListener's own flag, cleared by both callbacks above.
            if (loading) {
                return;
            }
            NiceListActivity activity = NiceListActivity.this;
            if (!activity.isNiceListEnded) {
                activity.loadNiceList();
            }
        }
    };

    public final void loadNiceList() {
        // Not sent while paused, which keeps relationCallback from receiving results it would
        // drop.
        if (!isResumed) {
            return;
        }

        if (niceListRequest == null) {
            niceListRequest = new FavoriteRequest(BaseActivity.REQUEST_CODE);
        }

        // 読み込み中の行を末尾に追加
        ProfileGridAdapter adapter = this.adapter;
        // The progress item goes at the old size under adapter.lock; the notify is issued after
        // the lock is released.
        if (adapter.pids != null) {
            int position;
            synchronized (adapter.lock) {
                position = adapter.pids.size();
                adapter.pids.add(ProfileGridAdapter.progressItem);
            }
            adapter.notifyItemInserted(position);
        }

        FavoriteRequest request = niceListRequest;
        Response.Listener listener = relationCallback;
        ErrorCallback onError = errorCallback;
        int start = page;
        HashMap map = RequestParams.create();
        // Each optional parameter is added only when isNullOrEmpty reports its literal value as
        // non-empty.
        if (!androidx.activity.PartnerUtils.isNullOrEmpty("")) {
            map.put("ppids", "");
        }
        if (!androidx.activity.PartnerUtils.isNullOrEmpty("1,2,6,7")) {
            map.put("nice_status", "1,2,6,7");
        }
        map.put("sort", String.valueOf(0));
        if (!androidx.activity.PartnerUtils.isNullOrEmpty("1")) {
            map.put("opt_prf", "1");
        }
        // page is sent as the start offset, and "nice" selects the list kind.
        map.put("start", String.valueOf(start));
        request.sendFavoriteRequest(onError, listener, "nice", map);
    }

    @Override
    public final void onItemClick(Object data, int viewType, int position) {
        // viewType 0 opens the detail pager; viewType 1 opens the nice dialog. Both require the
        // tapped data to be a Profile.
        if (viewType == 0 && data instanceof Profile) {
            // プロフィールのリスト取得
            ArrayList<Profile> listData;
            synchronized (this) {
                // Works on a copy of pids, so later changes to the adapter's list do not affect
                // the window built here.
                ArrayList<PidListData> copiedPids = new ArrayList<>(adapter.pids);
                // The entry at position must be a Pid; a progress item there would fail this cast.
                Pid selectedData = (Pid) copiedPids.get(position);

                listData = new ArrayList<>();
                // Each profile records its adapter position, so onResume can map profiles returned
                // from the pager back to their rows.
                selectedData.getProfile().setListIndex(position);
                listData.add(selectedData.getProfile());

                // 選択されたプロフィールアイテムの前後をリストに追加
                int forwardPos = position + 1;
                int backwardPos = position - 1;
                boolean loopFlag = true;
                while (loopFlag) {
                    // The cap is checked only before each round, and a round can add two profiles.
                    // Position 10 of 30 therefore ends with rows 4 to 16, which is 13 profiles;
                    // position 0 ends with rows 0 to 11.
                    if (backwardPos < 0 && forwardPos >= copiedPids.size() || listData.size() >= 12) {
                        loopFlag = false;
                        continue;
                    }

                    if (forwardPos < copiedPids.size()) {
                        PidListData someData = copiedPids.get(forwardPos);
                        // Entries that are not a Pid, such as the progress item, are skipped but
                        // still use up their position.
                        if (someData instanceof Pid) {
                            ((Pid) someData).getProfile().setListIndex(forwardPos);
                            listData.add(((Pid) someData).getProfile());
                        }
                    }
                    if (backwardPos >= 0) {
                        PidListData someData = copiedPids.get(backwardPos);
                        if (someData instanceof Pid) {
                            ((Pid) someData).getProfile().setListIndex(backwardPos);
                            // Earlier rows are prepended, so listData stays in adapter order.
                            listData.add(0, ((Pid) someData).getProfile());
                        }
                    }
                    forwardPos++;
                    backwardPos--;
                }
            }

            // indexOf(data) locates the tapped profile within the window, which is past 0 whenever
            // earlier rows were prepended.
            Bundle args = ProfileDetailPagerActivity.createArgumentsWithList(listData.indexOf(data), listData);
            // Started for a result; onActivityResult keeps the returned extras.
            RoutingManager.startForResultWithBundle(this, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, args);
        } else if (1 == viewType && data instanceof Profile) {
            MyProfile profile = myProfile;
            // Ignored until the profile request has filled myProfile.
            if (profile == null) {
                return;
            }

            if (profileActionHandler == null) {
                profileActionHandler = new NiceListFilter(profile, ageVerify);
            }
            // applyAccount receives a StaticPage built with 5.
            applyAccount(new StaticPage(5));
            Profile targetProfile = (Profile) data;
            // Stores the row position so update() can refresh this row when its nice status
            // changes.
            targetProfile.setChangeNiceIndex(position);
            profileActionHandler.showNiceDialog(this, getSupportFragmentManager(), targetProfile, getAccountId());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail pager is kept; onResume, which runs next, applies it.
        if (RoutingIds.idOf(RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW) == requestCode
                && RESULT_OK == resultCode) {
            arguments = data.getExtras();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Same lookup pattern as the other screens; two TextViews and the toolbar are checked but
        // not passed to the binding.
        View view = getLayoutInflater().inflate(2131492934, null, false);
        // 見つからなかったビューのIDを例外メッセージに使う
        int viewId = 2131296471;
        ImageButton backButton = (ImageButton) ViewFinder.find(view, 2131296471);
        if (backButton != null) {
            viewId = 2131296483;
            Button actionButton = (Button) ViewFinder.find(view, 2131296483);
            if (actionButton != null) {
                viewId = 2131296950;
                LinearLayout emptyView = (LinearLayout) ViewFinder.find(view, 2131296950);
                if (emptyView != null) {
                    RelativeLayout root = (RelativeLayout) view;
                    viewId = 2131297218;
                    RecyclerView list = (RecyclerView) ViewFinder.find(view, 2131297218);
                    if (list != null) {
                        viewId = 2131297603;
                        if ((TextView) ViewFinder.find(view, 2131297603) != null) {
                            viewId = 2131297604;
                            if ((TextView) ViewFinder.find(view, 2131297604) != null) {
                                viewId = 2131297720;
                                TextView titleText = (TextView) ViewFinder.find(view, 2131297720);
                                if (titleText != null) {
                                    viewId = jp.co.weltalin.android.customlog.R.id.toolbar;
                                    if ((Toolbar) ViewFinder.find(view, jp.co.weltalin.android.customlog.R.id.toolbar) != null) {
                                        binding = new ActivityNiceListBinding(root, backButton, actionButton, emptyView,
                                                root, list, titleText);
                                        setContentView(root);
                                        ActivityNiceListBinding binding = this.binding;
                                        recyclerView = binding.recyclerView;
                                        // The back button uses code 14 and the action button uses
                                        // ClickDispatcher with code 12.
                                        ActivityClickListener2 clickListener = new ActivityClickListener2(this, 14);
                                        binding.backButton.setOnClickListener(clickListener);
                                        ((Button) this.binding.actionButton).setOnClickListener(new ClickDispatcher(this, 12));

                                        // RecyclerView
                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                                        // The adapter starts with an empty, non-null list, so the
                                        // first onResume takes the initial-load branch.
                                        ProfileGridAdapter adapter = this.adapter = new ProfileGridAdapter(this, new ArrayList<>(), this);
                                        recyclerView.setAdapter(adapter);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with addObserver in onResume, so update() receives events only while the screen
        // is resumed.
        ViewFinder.getInstance().deleteObserver(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ViewFinder.getInstance().addObserver(this);

        List<PidListData> pids = adapter.pids;
        // Initial load: runs while the list has no rows, including after an empty response,
        // because that path adds none.
        if (pids == null || pids.isEmpty()) {
            // 各データをすべて取得できた時点でUIを更新するようにする通知プロバイダの作成
            CompletionTracker tracker = new CompletionTracker();
            // Both tokens are acquired and onEmpty is set before either request starts.
            CompletionTracker.Token obtainProfileToken = tracker.acquire();
            CompletionTracker.Token obtainAgeVerifyToken = tracker.acquire();
            tracker.onEmpty = new NiceListRefresher(this);

            int requestCode = BaseActivity.REQUEST_CODE;
            // Both error callbacks also get the tracker and their token.
            new ProfileApi(requestCode).loadProfile(
                    new NiceListProfileCallback(this, tracker, obtainProfileToken),
                    new NiceListProfileErrorCallback(this, this, tracker, obtainProfileToken));
            new AgeVerifyRepository(requestCode).getAgeVerifyOrFetch(
                    new NiceListAgeVerifyCallback(this, tracker, obtainAgeVerifyToken),
                    new NiceListAgeVerifyErrorCallback(this, this, tracker, obtainAgeVerifyToken));
        } else {
            Bundle arguments = this.arguments;
            if (arguments != null) {
                // "position" indexes into "profile_list". Each profile's listIndex, set in
                // onItemClick, is the adapter row it replaces.
                int listIndex = arguments.getInt("position");
                List changedList = this.arguments.getParcelableArrayList("profile_list");

                // 指定したリストアイテムのプロフィールをUIに反映
                Profile nextProfile = (Profile) changedList.get(listIndex);
                for (Profile p : (List<Profile>) changedList) {
                    adapter.updateProfile(p.getListIndex(), p);
                }

                // Scrolls to the row of the profile at "position" once every returned profile has
                // been written back.
                if (nextProfile != null && nextProfile.getListIndex() != null) {
                    recyclerView.scrollToPosition(nextProfile.getListIndex());
                }
                // Cleared so the same result is not applied again on the next resume.
                this.arguments = null;
            }
        }
    }

    @Override
    public final void update(Observable observable, Object data) {
        super.update(observable, data);
        if (observable instanceof EventObservable && adapter != null) {
            // The first three event ids pass the profile to the handler and redraw the whole list;
            // the fourth updates only the row stored by onItemClick.
            switch (((EventObservable) observable).eventId) {
                case 2131361802:
                case 2131361805:
                case 2131361807: {
                    NiceListFilter handler = profileActionHandler;
                    if (handler != null && data instanceof Profile) {
                        handler.onProfileChanged((Profile) data);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 2131361806: {
                    NiceListFilter handler = profileActionHandler;
                    if (handler != null && data instanceof Profile) {
                        Profile profile = (Profile) data;
                        handler.onNiceStatusChanged(profile);
                        // getChangeNiceIndex is the position stored in onItemClick when the nice
                        // dialog was opened.
                        adapter.updateProfile(profile.getChangeNiceIndex(), profile);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
