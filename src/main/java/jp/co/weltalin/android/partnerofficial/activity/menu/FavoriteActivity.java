/*
 * Shows a paged list of the profiles returned by a favorites request, with an empty view when
 * there are none. onCreate builds the binding, then loads MyProfile and AgeVerify, each holding
 * its own token from one CompletionTracker. The scroll listener adds a progress row and asks for
 * the page at nextIndex. favoriteCallback removes that row, appends the profiles, records click
 * targets on the FavoriteListPage, updates lastPage and nextIndex, and sends a page view. Tapping
 * a profile opens the detail pager on up to about a dozen neighbouring profiles, and the pager's
 * result is written back on the next resume. Nice taps go through NiceListFilter, and event bus
 * notices in update() keep the rows in step.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FavoriteAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.activity.callback.AgeVerifyCallback;
import app.activity.callback.EmptyListener;
import app.activity.callback.FavoriteAgeVerifyErrorCallback;
import app.activity.callback.FavoriteCallback;
import app.activity.callback.FavoriteErrorCallback;
import app.databinding.LayoutBinding;
import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import app.classification.EventObservable;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;
import app.crypto2.ViewFinder;
import app.error.ErrorParser;
import app.common.ui.NiceListFilter;
import app.pageview.ClickTarget;
import app.pageview.FavoriteListPage;
import app.pageview.PageBase;
import app.photo.RequestParams;
import app.api.request.AgeVerifyRepository;
import app.api.request.FavoriteRequest;
import app.api.request.ProfileApi;
import app.recyclerview.EndlessScrollListener;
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
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

/**
 * とりあえずナイスした人
 *
 */
public class FavoriteActivity extends BaseActivity implements SearchDataViewHolder.ItemClickListener {
    public static final int DEFAULT_TYPE = 0;

    public LayoutBinding binding;
    public RecyclerView recyclerView;
    public FavoriteAdapter adapter;
    /**
     * Source of further pages. onLoadMore sends a request only when this is set.
     */
    public FavoriteRequest repository;
    /**
     * Built on the first nice tap once myProfile is known. Until then, update() ignores nice
     * events.
     */
    public NiceListFilter niceFilter;
    /** 検索結果 next */
    public int nextIndex = 1;
    /** 最終ページ */
    public boolean lastPage;
    /** プロフィール詳細戻り用 */
    public Bundle pendingExtras = null;
    /** A page dropped while not resumed, to be asked again on resume. */
    public boolean reloadOnResume;

    //プロフィール情報イベント用
    public MyProfile myProfile;
    /**
     * May still be null when niceFilter is built. The filter is built only once, so later values
     * are not passed to it.
     */
    public AgeVerify ageVerify;

    /**
     * Removes only the first ProgressData row found, under the adapter's lock, and notifies that
     * position. Does nothing when there is no adapter or item list.
     */
    public static void removeProgress(final FavoriteActivity activity) {
        final FavoriteAdapter adapter = activity.adapter;
        if (adapter == null || adapter.items == null) return;
        synchronized (adapter.lock) {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i) instanceof ProgressData) {
                    adapter.items.remove(i);
                    adapter.notifyItemRemoved(i);
                    // Stopping after the first removal means the index shift caused by remove
                    // never affects the loop.
                    break;
                }
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same check-each-view pattern as onCreate elsewhere: id names the view being checked,
        // and the first missing view leads to the throw below.
        final View view = getLayoutInflater().inflate(2131492899, null, false);
        int id = 2131296471;
        final ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
        if (closeButton != null) {
            id = 2131296483;
            final Button actionButton = (Button) ViewFinder.findChildViewById(view, 2131296483);
            if (actionButton != null) {
                id = 2131296744;
                final ImageView iconImage = (ImageView) ViewFinder.findChildViewById(view, 2131296744);
                if (iconImage != null) {
                    id = 2131296881;
                    final LinearLayout emptyLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131296881);
                    if (emptyLayout != null) {
                        final RelativeLayout rootLayout = (RelativeLayout) view;
                        id = 2131297200;
                        final RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(view, 2131297200);
                        if (listView != null) {
                            id = 2131297463;
                            final TextView messageText1 = (TextView) ViewFinder.findChildViewById(view, 2131297463);
                            if (messageText1 != null) {
                                id = 2131297464;
                                final TextView messageText2 = (TextView) ViewFinder.findChildViewById(view, 2131297464);
                                if (messageText2 != null) {
                                    id = 2131297465;
                                    final TextView messageText3 = (TextView) ViewFinder.findChildViewById(view, 2131297465);
                                    if (messageText3 != null) {
                                        id = 2131297720;
                                        final TextView toolbarTitle = (TextView) ViewFinder.findChildViewById(view, 2131297720);
                                        if (toolbarTitle != null) {
                                            id = jp.co.weltalin.android.customlog.R.id.toolbar;
                                            final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view,
                                                    jp.co.weltalin.android.customlog.R.id.toolbar);
                                            if (toolbar != null) {
                                                // Reached only when all ten lookups succeeded. The
                                                // root is passed twice, as the binding root and as a
                                                // layout field.
                                                this.binding = new LayoutBinding(rootLayout, closeButton, actionButton,
                                                        iconImage, emptyLayout, rootLayout, listView, messageText1,
                                                        messageText2, messageText3, toolbarTitle, toolbar);
                                                setContentView(rootLayout);
                                                // Kept in its own field because onPause and onResume
                                                // attach and detach the scroll listener on it.
                                                recyclerView = (RecyclerView) binding.recyclerView;
                                                ((Button) binding.titleText).setOnClickListener(new ActivityClickListener2(this, 11));
                                                ((ImageButton) binding.avatarImage).setOnClickListener(new ClickDispatcher(this, 11));

                                                // プロフィールと年齢確認の読み込み
                                                final CompletionTracker tracker = new CompletionTracker();
                                                // Both tokens are taken, and the onEmpty listener is
                                                // set, before either request is sent. Each callback
                                                // pair gets only its own token.
                                                final CompletionTracker.Token set = tracker.acquire();
                                                final CompletionTracker.Token ageVerifyToken = tracker.acquire();
                                                tracker.onEmpty = new EmptyListener(this);
                                                // The profile load fills myProfile, which nice taps
                                                // need. The age verify load fills ageVerify.
                                                new ProfileApi(BaseActivity.REQUEST_CODE).loadProfile(
                                                        new FavoriteCallback(this, tracker, set),
                                                        new FavoriteErrorCallback(this, this, tracker, set));
                                                new AgeVerifyRepository(BaseActivity.REQUEST_CODE).getAgeVerifyOrFetch(
                                                        new AgeVerifyCallback(this, tracker, ageVerifyToken),
                                                        new FavoriteAgeVerifyErrorCallback(this, this, tracker, ageVerifyToken));

                                                // pageview
                                                applyAccount(new FavoriteListPage());
                                                // Returning here skips the throw, which only the
                                                // failure paths reach.
                                                return;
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
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Attached only between onResume and onPause, so paging happens only while the screen is
     * shown.
     */
    public final EndlessScrollListener scrollListener = new EndlessScrollListener(0) {
        @Override
        public void onLoadMore() {
            // loading and lastPage keep duplicate requests and requests past the last page from
            // being sent.
            if (loading || lastPage) return;
            adapter.addProgress();
            if (repository != null) {
                // Asks for the page that starts at nextIndex. Note that the error callback is
                // passed before the success callback.
                repository.fetchFavorites(nextIndex, errorCallback, favoriteCallback);
            }
        }
    };

    public final Response.Listener<Relation> favoriteCallback = new Response.Listener<Relation>() {
        @Override
        public void onResponse(final Relation relation) {
            // Read first because each branch below updates the page's click targets, and it may be
            // null.
            PageBase page = getAccount();
            // Loading is cleared and the progress row removed before the resumed and null checks,
            // so a late or null list still ends the load. A page that arrives while not resumed is
            // dropped and asked again on resume.
            scrollListener.loading = false;
            // Clearing loading and removing the progress row come before the resumed and null
            // checks, so even a dropped or empty reply ends the load.
            removeProgress(FavoriteActivity.this);
            if (!isResumed) {
                reloadOnResume = true;
                return;
            }

            // Returns before lastPage and nextIndex change, so the next scroll asks for the same
            // index again.
            if (relation.getPids() == null) {
                return;
            }

            lastPage = RequestParams.isLastPage(relation.getTotalResults(), relation.getItemsPerPage(), relation.getStartIndex());
            // The empty view is chosen only when this is the last page, it holds no pids, and the
            // adapter has no rows. If earlier pages left rows, an empty last page keeps the list
            // shown.
            boolean showEmpty = lastPage && relation.getPids().size() == 0;
            if (adapter != null) {
                showEmpty = showEmpty && adapter.getItemCount() == 0;
            }
            if (showEmpty) {
                // An empty result is still recorded as a single "srchfav" target.
                if (page != null) {
                    ((FavoriteListPage)page).addTarget(new ClickTarget("srchfav", "_", "0"));
                }
                // The list and the empty container are toggled opposite ways in both branches, so
                // only one of them shows.
                recyclerView.setVisibility(View.GONE);
                binding.contentContainer.setVisibility(View.VISIBLE);
            } else {
                if (page != null) {
                    final FavoriteListPage listPage = (FavoriteListPage)page;
                    final List<Pid> pids = relation.getPids();
                    // Once revision has passed 1, the targets from earlier batches are cleared, so
                    // the page holds the targets of the latest batch.
                    if (listPage.revision > 1) {
                        listPage.clearTargets();
                    }
                    if (pids != null && !pids.isEmpty()) {
                        for (int i = 0; i < pids.size(); i++) {
                            final Profile profile = pids.get(i).getProfile();
                            if (profile != null) {
                                // Each profile adds two targets sharing the current revision
                                // number: a profile target, then a nice_button target. Starting at
                                // revision 3, one profile adds two "3" targets and moves revision
                                // to 4.
                                listPage.addTarget(new ClickTarget("profile", "_", String.valueOf(listPage.revision)));
                                NiceListFilter.toNiceValue(profile.getNiceStatus());
                                final HashMap<String, String> params = new HashMap<>();
                                final String niceValue = NiceListFilter.toNiceValue(profile.getNiceStatus());
                                // The "val" parameter is added only when the profile's nice status
                                // maps to a value.
                                if (niceValue != null) {
                                    params.put("val", niceValue);
                                }
                                listPage.addTarget(new ClickTarget("nice_button", "_", String.valueOf(listPage.revision), params));
                                listPage.revision++;
                            }
                        }
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                binding.contentContainer.setVisibility(View.GONE);
                final List<Pid> newItems = relation.getPids();
                // The start index and count are taken inside the lock together with addAll, and
                // the view is notified after it. For example, 20 rows plus 20 new rows gives start
                // 20 and count 20.
                if (adapter != null && adapter.items != null && newItems != null) {
                    final int start;
                    final int count;
                    synchronized (adapter.lock) {
                        start = adapter.items.size();
                        count = newItems.size();
                        adapter.items.addAll(newItems);
                    }
                    adapter.notifyItemRangeInserted(start, count);
                }
                // Advances by itemsPerPage rather than by the number of pids received.
                nextIndex += relation.getItemsPerPage();
            }

            // pageview
            ErrorParser.sendPageView(new NormalPageViewLog("favorite_list", "YOUR_SPACE_ID"));
        }
    };

    public final ErrorCallback errorCallback = new ErrorCallback(this) {
        @Override
        public void onErrorResponse(final VolleyError error) {
            // The base ErrorCallback handles the error first. The loading state is reset only
            // while the screen is resumed.
            super.onErrorResponse(error);
            if (!isResumed) return;
            scrollListener.loading = false;
            removeProgress(FavoriteActivity.this);
        }
    };

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering from the event bus and removing every scroll listener stops event updates
        // and page loads while paused. onResume adds both back.
        ViewFinder.getEventBus().deleteObserver(this);
        recyclerView.clearOnScrollListeners();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ViewFinder.getEventBus().addObserver(this);
        recyclerView.addOnScrollListener(scrollListener);
        // Re-sends the page request that was dropped while paused. loading is set after onLoadMore
        // because onLoadMore returns early when loading is already true.
        if (reloadOnResume) {
            reloadOnResume = false;
            scrollListener.onLoadMore();
            scrollListener.loading = true;
        }
        // Applies the detail pager's result here rather than in onActivityResult, which runs
        // before onResume.
        if (pendingExtras != null) {
            final int pos = pendingExtras.getInt("position");
            final List<Profile> profileList = pendingExtras.getParcelableArrayList("profile_list");
            // "position" indexes into the returned list. Each returned profile is written back at
            // the list index it was given in onItemClick.
            final Profile profile = profileList.get(pos);
            for (final Profile p : profileList) {
                adapter.updateProfile(p.getListIndex(), p);
            }
            if (profile != null && profile.getListIndex() != null) recyclerView.scrollToPosition(profile.getListIndex());
            // Cleared so the same result is applied only once.
            pendingExtras = null;
        }
    }

    @Override
    public final void onItemClick(final Object item, final int which, final int position) {
        // which 0 is a tap on the profile and which 1 is a tap on its nice button. The log index
        // is one-based.
        if (0 == which && item instanceof Profile) {
            final int idx = position + 1;
            logEventWithParams("profile", "_", String.valueOf(idx));

            ArrayList<Profile> profileList;
            synchronized (this) {
                // Works on a copy of the adapter's items, so the list building below uses one
                // fixed view of the rows.
                final List<PidListData> items = new ArrayList<>(this.adapter.items);
                final Pid pid = (Pid)items.get(position);

                //選択されたものをリストの先頭
                profileList = new ArrayList<>();
                // Each profile sent to the pager records its row position, so onResume can write
                // it back to the right row.
                pid.getProfile().setListIndex(position);
                profileList.add(pid.getProfile());

                //ひとまず交互に入れるよ
                for (int i = position - 1, j = position + 1, n = i; n >= 0 || j < items.size(); i--, j++, n--) {
                    // The check runs at the start of a pass, and a pass can add two profiles, so
                    // the list can reach 13. For example, tapping row 10 of 30 gives the rows from
                    // 4 to 16.
                    if (profileList.size() >= 12) {break;} //もういいよ

                    if (j < items.size()) {
                        final PidListData next = items.get(j);
                        if (next instanceof Pid) {
                            ((Pid)next).getProfile().setListIndex(j);
                            profileList.add(((Pid)next).getProfile());
                        }
                    }

                    if (i >= 0) {
                        final PidListData prev = items.get(i);
                        if (prev instanceof Pid) {
                            ((Pid)prev).getProfile().setListIndex(i);
                            profileList.add(0, ((Pid)prev).getProfile());
                        }
                    }
                }
            }

            // The pager opens on the tapped profile's place in the built list, not on its adapter
            // position.
            final Bundle bundle = ProfileDetailPagerActivity.createArgumentsWithList(profileList.indexOf(item), profileList);
            RoutingManager.startForResultWithBundle(this, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, bundle);
            return;
        }

        if (1 == which && item instanceof Profile) {
            final int idx = position + 1;
            logEventWithParams("nice_button", "_", String.valueOf(idx));

            // Without a loaded MyProfile, a nice tap is only logged.
            if (myProfile == null) {
                return;
            }
            // Built once from myProfile and ageVerify as they are at the first nice tap.
            if(niceFilter == null){
                this.niceFilter = new NiceListFilter(myProfile, ageVerify);
            }

            final Profile profile = (Profile)item;
            // The row position is kept on the profile so that update() can later redraw just that
            // row.
            profile.setChangeNiceIndex(position);
            niceFilter.showNice(this, getAccountId(), profile, getScreenName());
        }
    }

    /** Space id of this screen's page; a nice sent from here names it as the page it came from. */
    public final String getScreenName() {
        // Returns null when no page is set.
        final PageBase page = getAccount();
        return page != null ? page.pageId : null;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail pager is kept. A cancel leaves the list unchanged.
        if (RoutingIds.idOf(RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW) == requestCode && RESULT_OK == resultCode) {
            pendingExtras = data.getExtras();
        }
    }

    @Override
    public final void update(final Observable observable, final Object data){
        // Events are ignored until niceFilter exists. Three event IDs apply a nice update and
        // redraw the whole list. One event ID refreshes a single profile and updates its row at
        // changeNiceIndex.
        super.update(observable, data);
        if(!(observable instanceof EventObservable)) return;
        final EventObservable eventBus = (EventObservable)observable;
        switch (eventBus.eventId) {
            case 2131361802:
            case 2131361805:
            case 2131361807:
                if(niceFilter != null && data instanceof Profile) {
                    final Profile profile = (Profile)data;
                    niceFilter.applyNiceUpdate(profile);
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2131361806:
                // This case needs an adapter, because it updates one row by the index stored when
                // the nice was tapped.
                if(niceFilter != null && adapter != null && data instanceof Profile){
                    final Profile profile = (Profile)data;
                    niceFilter.refreshNice(profile);
                    adapter.updateProfile(profile.getChangeNiceIndex(), profile);
                }
                break;
            default:
                break;
        }
    }
}
