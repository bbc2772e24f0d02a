/*
 * Shows a paged list of profiles from the "footprinted" favorite request and loads further pages
 * as the RecyclerView is scrolled. onCreate binds the views, and the first onResume creates the
 * adapter and starts the profile and age-verify loads. Later pages are requested by
 * requestFootprints from the scroll listener's onLoadMore. requestFootprints appends a progress
 * placeholder, and FootprintLoadCallback or FootprintErrorCallback removes it and clears
 * scrollListener.loading; on success the callback appends rows, advances startIndex and registers
 * click targets on the FootprintListPage. Observable events carry changed Profiles into niceFilter
 * and the adapter, and a result from the profile detail screen is applied on the next resume.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FootprintAdapter;

import app.api.request.AgeVerifyRepository;
import app.api.request.FavoriteRequest;
import app.api.request.ProfileApi;

import binding.ActivityFootprintListBinding;

import app.activity.callback.FootprintAgeVerifyCallback;
import app.activity.callback.FootprintAgeVerifyErrorCallback;
import app.activity.callback.FootprintProfileErrorCallback;
import app.activity.callback.MultiResultCallback;

import app.classification.CompletionTracker;
import app.classification.EventObservable;

import app.handlers.ActivityClickListener;

import app.callback.ErrorCallback;

import app.pageview.ClickTarget;
import app.pageview.FootprintListPage;

import app.photo.RequestParams;

import app.recyclerview.EndlessScrollListener;
import app.recyclerview.TopSpacingDecoration;

import app.error.ErrorParser;

import app.common.ui.NiceListFilter;
import app.common.ui.NotificationBadge;

import app.crypto2.ViewFinder;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * あしあと確認一覧画面。
 */
public class FootprintListActivity extends BaseActivity implements FootprintAdapter.ItemActionCallback {
    public RecyclerView recyclerView;
    public FootprintAdapter adapter;
    public FavoriteRequest favoriteRequest;
    /**
     * The 1-based start sent as the "start" parameter. It is advanced by the reply's itemsPerPage
     * each time a reply is shown as a list rather than as the empty view.
     */
    public int startIndex = 1;
    // true once the last page has been received
    public boolean hasMore;
    /**
     * Null is tolerated here, because update skips its work while niceFilter is null.
     */
    public NiceListFilter niceFilter;
    /**
     * Holds the extras from an OK result of the flick-view profile detail screen. onActivityResult
     * sets it, and the next onResume applies it and clears it.
     */
    public Bundle pendingExtras = null;
    public ActivityFootprintListBinding binding;
    public final FootprintLoadCallback relationCallback = new FootprintLoadCallback();
    public final FootprintErrorCallback errorCallback = new FootprintErrorCallback(this);
    /**
     * These three are single instances reused for every page request, so the loading flag the
     * callbacks reset belongs to the same listener that checks it.
     */
    public final FootprintScrollListener scrollListener = new FootprintScrollListener();
    public MyProfile myProfile;
    public AgeVerify ageVerify;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492900, null, false);
        // Before each lookup, missingId is set to the id about to be looked up, so if a lookup
        // returns null the exception below names the first view that was not found.
        int missingId = 2131296471;
        ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
        if (backButton != null) {
            missingId = 2131296814;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131296814);
            if (imageView != null) {
                RelativeLayout root = (RelativeLayout) view;
                missingId = 2131297021;
                LinearLayout emptyLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131297021);
                if (emptyLayout != null) {
                    missingId = 2131297207;
                    RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(view, 2131297207);
                    if (list != null) {
                        missingId = 2131297469;
                        TextView countText = (TextView) ViewFinder.findChildViewById(view, 2131297469);
                        if (countText != null) {
                            missingId = 2131297720;
                            TextView textView1 = (TextView) ViewFinder.findChildViewById(view, 2131297720);
                            if (textView1 != null) {
                                missingId = 2131297731;
                                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, 2131297731);
                                if (textView2 != null) {
                                    missingId = 2131297732;
                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(view, 2131297732);
                                    if (textView3 != null) {
                                        missingId = 2131297733;
                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(view, 2131297733);
                                        if (textView4 != null) {
                                            missingId = jp.co.weltalin.android.customlog.R.id.toolbar;
                                            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view,
                                                    jp.co.weltalin.android.customlog.R.id.toolbar);
                                            if (toolbar != null) {
                                                binding = new ActivityFootprintListBinding(root, backButton,
                                                        imageView, root, emptyLayout, list, countText, textView1,
                                                        textView2, textView3, textView4, toolbar);
                                                setContentView(root);
                                                recyclerView = (RecyclerView) binding.recyclerView;

                                                ((ImageButton) binding.backButton)
                                                        .setOnClickListener(new ActivityClickListener(this, 12));

                                                // The footprint notification badge count is reset
                                                // each time this screen is created.
                                                new NotificationBadge(this);
                                                NotificationBadge.resetCount(
                                                        NotificationBadge.NotificationType.FOOTPRINTED);

                                                // recycler view
                                                recyclerView.setLayoutManager(
                                                        new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
                                                recyclerView.addItemDecoration(new TopSpacingDecoration(
                                                        (int) androidx.activity.PartnerUtils.getDimenRes(2131165859)));
                                                // Returning here skips the exception. No adapter is
                                                // created in onCreate; that is left to the first
                                                // onResume.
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
        // This point is reached only when a lookup failed, and missingId holds the id of that
        // view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The observer and the scroll listeners are removed here and added back in onResume, so
        // each resume registers them once and events that arrive while paused do not reach update.
        ViewFinder.getObservable().deleteObserver(this);
        recyclerView.clearOnScrollListeners();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ViewFinder.getObservable().addObserver(this);
        recyclerView.addOnScrollListener(scrollListener);
        // An existing adapter means the screen is resuming. Only a pending detail-screen result is
        // applied, and no load starts.
        if (null != adapter) {
            if (null != pendingExtras) {
                // The profile at the returned position is read first. Each returned profile is
                // then written back at its own list index, and the list scrolls to the chosen
                // profile's index. Example: position 2 with three profiles updates three rows and
                // scrolls to the third profile's getListIndex().
                final int position = pendingExtras.getInt("position");
                final ArrayList<Profile> profileList = pendingExtras.getParcelableArrayList("profile_list");
                final Profile profile = profileList.get(position);
                for (final Profile item : profileList) {
                    adapter.updateProfile(item.getListIndex(), item);
                }
                if (null != profile && null != profile.getListIndex()) {
                    recyclerView.scrollToPosition(profile.getListIndex().intValue());
                }
                // Cleared so the same result is not applied again on a later resume.
                pendingExtras = null;
            }
            return;
        }
        // フォアグラウンド時のアダプター生成処理の追加
        adapter = new FootprintAdapter(this, new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
        applyAccount(new FootprintListPage());
        // Two tokens are acquired, one for the profile load and one for the age-verify load. Each
        // token goes to both the success and the error callback of its request, and onEmpty is
        // assigned before either request is sent.
        final CompletionTracker tracker = new CompletionTracker();
        final CompletionTracker.Token myProfileToken = tracker.acquire();
        final CompletionTracker.Token ageVerifyToken = tracker.acquire();
        tracker.onEmpty = new androidx.activity.b_2(this, 7);
        new ProfileApi(REQUEST_CODE).loadProfile(
                new MultiResultCallback(this, tracker, myProfileToken, 0),
                new FootprintProfileErrorCallback(this, this, tracker, myProfileToken));
        new AgeVerifyRepository(REQUEST_CODE).getAgeVerifyOrFetch(
                new FootprintAgeVerifyCallback(this, tracker, ageVerifyToken),
                new FootprintAgeVerifyErrorCallback(this, this, tracker, ageVerifyToken));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivityResult(final int requestCode,
                                       final int resultCode,
                                       final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // スクロール位置を取得するための引数を取得
        if (RoutingIds.getRequestCode(RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW) == requestCode
                && RESULT_OK == resultCode) {
            pendingExtras = data.getExtras();
        }
    }

    @Override
    public final void update(final Observable o, final Object arg) {
        super.update(o, arg);
        // The base class sees every notification, but only EventObservable events are handled
        // below.
        if (!(o instanceof EventObservable)) {
            return;
        }
        switch (((EventObservable) o).eventId) {
            // These event ids apply the changed Profile to niceFilter and redraw the whole list.
            // Nothing happens while niceFilter is null or arg is not a Profile.
            case 2131361802:
            case 2131361805:
            case 2131361807:
                if (null != niceFilter && arg instanceof Profile) {
                    niceFilter.applyProfile((Profile) arg);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // This event refreshes the profile in niceFilter and rewrites only the row at
            // profile.getChangeNiceIndex(). It needs both niceFilter and the adapter.
            case 2131361806:
                if (null != niceFilter && null != adapter
                        && arg instanceof Profile) {
                    final Profile profile = (Profile) arg;
                    niceFilter.refreshProfile(profile);
                    adapter.updateProfile(profile.getChangeNiceIndex(), profile);
                }
                break;
            default:
                break;
        }
    }

    public final void requestFootprints() {
        // Nothing is requested before onResume has created the adapter.
        if (null == adapter) {
            return;
        }

        // リストの最後にプログレスバーの追加
        if (null != adapter.items) {
            // The placeholder is appended under adapter.lock, and the notification uses the size
            // read before the add, which is the placeholder's index. With 5 items it is inserted
            // at position 5.
            final int size;
            synchronized (adapter.lock) {
                size = adapter.items.size();
                adapter.items.add(FootprintAdapter.PROGRESS_PLACEHOLDER);
            }
            adapter.notifyItemInserted(size);
        }

        // Created on the first request and reused for every later page.
        if (null == favoriteRequest) {
            favoriteRequest = new FavoriteRequest(REQUEST_CODE);
        }
        final HashMap<String, String> params = RequestParams.create();
        if (!androidx.activity.PartnerUtils.isNullOrEmpty("1")) {
            params.put("opt_prf", "1");
        }
        if (!androidx.activity.PartnerUtils.isNullOrEmpty("")) {
            params.put("new", "");
        }
        if (!androidx.activity.PartnerUtils.isNullOrEmpty("1")) {
            params.put("viewed", "1");
        }
        // startIndex selects the page: 1 for the first request, then grown by itemsPerPage after
        // each reply shown as a list.
        params.put("start", String.valueOf(startIndex));
        favoriteRequest.sendFavoriteRequest(errorCallback, relationCallback, "footprinted", params);
    }

    private class FootprintScrollListener extends EndlessScrollListener {

        FootprintScrollListener() {
            super(0);
        }

        @Override
        public final void onLoadMore() {
            // No request is made once hasMore is true or while a load is marked as in progress.
            if (FootprintListActivity.this.hasMore || loading) {
                return;
            }
            requestFootprints();
        }
    }

    /**
     * あしあと情報APIコールバック処理。
     */
    private class FootprintLoadCallback implements Response.Listener {

        /**
         * 返ってきたデータを元に足あとリストを生成。
         *
         * @param response レスポンスオブジェクト
         */
        @Override
        public final void onResponse(final Object response) {
            final Relation relation = (Relation) response;
            // A response arriving while not resumed is dropped. The placeholder is removed and
            // loading is reset, while hasMore and startIndex stay, so the same page is asked again.
            if (!isResumed) {
                adapter.removeProgress();
                scrollListener.loading = false;
                return;
            }
            adapter.removeProgress();
            // Computed from the reply's totals. Once it is true, onLoadMore stops requesting
            // pages.
            hasMore = RequestParams.hasMore(relation.getTotalResults(), relation.getItemsPerPage(),
                    relation.getStartIndex());

            final NormalPageViewLog log = new NormalPageViewLog("footprinted", "2080438922");

            // 足あとデータチェック
            final int size = relation.getPids().size();
            // The empty view is chosen only when the reply has no pids, hasMore is true and the
            // adapter is null or has no rows.
            final boolean isEmpty = FootprintListActivity.this.hasMore
                    && size == 0
                    && (null == adapter || adapter.getItemCount() == 0);

            if (isEmpty) {
                // The empty branch leaves startIndex unchanged, but it still clears loading and
                // sends the pending logs and the page view.
                recyclerView.setVisibility(View.GONE);
                ((LinearLayout) binding.emptyView).setVisibility(View.VISIBLE);
                scrollListener.loading = false;
                sendPendingLogs();
                ErrorParser.sendPageView(log);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                ((LinearLayout) binding.emptyView).setVisibility(View.GONE);

                final FootprintListPage page = (FootprintListPage) getAccount();
                ((TextView) binding.countText).setVisibility(View.VISIBLE);
                // The total is formatted into totalString, which is embedded in content. The span
                // starts where indexOf finds totalString and covers exactly its length, so with a
                // total of 12 only the characters of totalString get the text appearance.
                final String total = String.valueOf(relation.getTotalResults());
                final String totalString = androidx.activity.PartnerUtils.getFormattedString(2131820995, total);
                final String content = androidx.activity.PartnerUtils.getFormattedString(2131820970, totalString);
                final int index = content.indexOf(totalString);

                final SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(content);
                builder.setSpan(new TextAppearanceSpan(FootprintListActivity.this, 2131886627), index,
                        index + totalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) binding.countText).setText(builder);

                // weekcnt is recorded only for the first page, while startIndex is still 1.
                if (1 == startIndex) {
                    page.putParam("weekcnt", String.valueOf(relation.getTotalResults()));
                }

                final List<Pid> pids = relation.getPids();
                if (null != adapter.items && null != pids) {
                    final int start;
                    final int count;
                    // Rows are built and appended under adapter.lock. The range is notified after
                    // the lock is released, starting at the size read before the add.
                    synchronized (adapter.lock) {
                        start = adapter.items.size();
                        // The backward scan finds the last Pid already in items, or null when
                        // there is none. insertDateSections receives it together with the new
                        // pids.
                        Pid lastPid = null;
                        for (int i = adapter.items.size() - 1; i >= 0; i--) {
                            if (adapter.items.get(i) instanceof Pid) {
                                lastPid = (Pid) adapter.items.get(i);
                                break;
                            }
                        }
                        final ArrayList added = FootprintAdapter.insertDateSections(pids, lastPid);
                        // A null result from insertDateSections adds nothing, so count is 0.
                        if (null != added) {
                            adapter.items.addAll(added);
                            count = added.size();
                        } else {
                            count = 0;
                        }
                    }
                    // With 10 items and 4 added rows, positions 10 to 13 are notified. When count
                    // is 0, nothing is inserted.
                    adapter.notifyItemRangeInserted(start, count);
                }

                // 表示したプロフィールのクリックターゲットを登録
                final List<Pid> loadedPids = relation.getPids();
                // Existing targets are cleared when page.revision is above 1, before this page's
                // profiles add theirs.
                if (page.revision > 1) {
                    page.clearTargets();
                }
                if (null != loadedPids && !loadedPids.isEmpty()) {
                    for (int i = 0; i < loadedPids.size(); i++) {
                        final Profile profile = loadedPids.get(i).getProfile();
                        if (null != profile) {
                            // Each pid that has a Profile adds a profile target and a nice-button
                            // target that share the current revision, and then revision is
                            // incremented. Starting at 1 with two profiles, the targets carry 1,
                            // 1, 2, 2 and revision ends at 3. Pids without a Profile add nothing
                            // and leave revision unchanged.
                            final HashMap<String, String> profileParams = new HashMap<>();
                            profileParams.put("ppid", profile.getPid());
                            page.addTarget(new ClickTarget("prf", "_", String.valueOf(page.revision),
                                    profileParams));
                            final HashMap<String, String> niceParams = new HashMap<>();
                            final String niceValue = NiceListFilter.getNiceButtonValue(profile.getNiceStatus());
                            // "val" is omitted when getNiceButtonValue returns null.
                            if (null != niceValue) {
                                niceParams.put("val", niceValue);
                            }
                            page.addTarget(new ClickTarget("nice_button", "_", String.valueOf(page.revision),
                                    niceParams));
                            page.revision++;
                        }
                    }
                }

                sendPendingLogs();
                ErrorParser.sendPageView(log);

                // The next request starts after this page: with startIndex 1 and 20 items per page
                // it becomes 21. loading is cleared after that, so onLoadMore can ask for the next
                // page.
                startIndex += relation.getItemsPerPage();
                scrollListener.loading = false;
            }
        }
    }

    /**
     * あしあと情報APIエラーコールバック処理。
     */
    private class FootprintErrorCallback extends ErrorCallback {

        FootprintErrorCallback(final BaseActivity activity) {
            super(activity);
        }

        @Override
        public final void onErrorResponse(final VolleyError error) {
            super.onErrorResponse(error);
            // When not resumed, only the base error handling runs, and the placeholder and the
            // loading flag are left as they are.
            if (!isResumed) {
                return;
            }
            adapter.removeProgress();
            scrollListener.loading = false;
        }
    }
}
