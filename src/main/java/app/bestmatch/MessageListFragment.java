/*
 * Shows the paged list of message relations in a RecyclerView with pull-to-refresh and endless
 * scrolling. reloadConversations resets paging, clears the adapter, shows a progress row and
 * attaches scrollListener. loadConversations then fetches one page per call into loadCallback or
 * errorCallback, which remove progress rows, re-enable refresh and release scrollListener.loading
 * so the next scroll can fetch. The page field is the start offset sent with each request, and
 * isLastPage stops further fetching. Clicking an item clears the list and routes to another
 * screen; on return, onResume sees the empty list or returnedFromDetail and reloads from the
 * start.
 */
package app.bestmatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.error.ErrorParser;
import app.api.request.AgeVerifyRepository;
import app.api.request.ProfileApi;
import app.api.request.SearchApi;
import app.callback.ErrorCallback;
import app.classification.AppPrefs2;
import app.classification.BadgeCounter;
import app.classification.ClassificationFormatter;
import app.classification.CompletionTracker;
import app.common.ui.NotificationBadge;
import app.crypto2.ViewFinder;
import app.databinding.InformationBinding;
import app.messages.MessageRelationAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.pageview.MiscPage;
import app.photo.RequestParams;
import app.recyclerview.EndlessScrollListener;
import app.ui.link.LinkAction;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.http.response.GetConversations;
import jp.co.weltalin.android.partnerofficial.http.response.MessageRelation;

public class MessageListFragment extends LinkAction implements MessageRelationAdapter.MessageListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Threshold for the message badge count in onEnter: a reload happens only when the count is
     * above it.
     */
    public static final int NONE = 0;

    /**
     * Created lazily by loadConversations or requestConversations, whichever runs first, and then
     * reused by both.
     */
    public SearchApi conversationLoader;

    public AgeVerify ageVerify;

    public MyProfile myProfile;

    public MessageRelationAdapter adapter;

    public InformationBinding binding;

    public RecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Set when the message detail screen returns a result; onResume reloads once and then clears
     * it.
     */
    public boolean returnedFromDetail;

    /**
     * Mirrors the SwipeRefreshLayout's enabled state so it survives recreation through the
     * instance-state bundle and can be reapplied in onResume.
     */
    public boolean refreshEnabled;

    /**
     * Start offset of the next request, not a page count: each successful page adds itemsPerPage,
     * so with 32 per page it goes 1, 33, 65. It stays 1 until the first page arrives, which
     * onEnter and loadConversations both test.
     */
    public int page = 1;

    public boolean isLastPage = false;

    /**
     * Shared guard for requestConversations and onLoadMore: while true, both skip their request.
     * onRefresh, onPause and onActivityResult clear it; the page callbacks reset
     * scrollListener.loading, a separate flag.
     */
    public boolean loading;

    /**
     * Responses that arrive while the fragment is not resumed are dropped with no change at all,
     * including to scrollListener.loading.
     */
    public final Response.Listener loadCallback = new Response.Listener() {
        @Override
        public void onResponse(Object data) {
            GetConversations response = (GetConversations) data;
            if (isResumed()) {
                // Progress rows are removed first so the emptiness check below sees only real
                // items.
                removeProgressItems(MessageListFragment.this);
                setRefreshEnabled(true);
                // Computed from the response's own totals and start index, not from the local page
                // counter.
                isLastPage = RequestParams.isLastPage(response.getTotalResults(), response.getItemsPerPage(), response.getStartIndex());
                List<MessageRelation> items = response.getMessageRelations();
                // This is the last page, yet nothing is loaded and this page is empty. The empty view
                // replaces the list instead of appending.
                if (isLastPage && adapter.items.isEmpty() && items.isEmpty()) {
                    ((ScrollView) binding.emptyView).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // The offset advances by the server's itemsPerPage, not by the number of items
                    // actually returned.
                    page += response.getItemsPerPage();
                    List<MessageRelation> newItems = response.getMessageRelations();
                    if (adapter.items != null && newItems != null) {
                        int start;
                        int count;
                        // The list is changed under adapter.lock and the insert is announced after
                        // leaving it, using the range measured inside: with 32 rows present and 32
                        // new, this gives notifyItemRangeInserted(32, 32).
                        synchronized (adapter.lock) {
                            start = adapter.items.size();
                            count = newItems.size();
                            adapter.items.addAll(newItems);
                        }
                        adapter.notifyItemRangeInserted(start, count);
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // Lets the endless scroll listener trigger the next page.
                    scrollListener.loading = false;
                }
            }
        }
    };
    /**
     * Repeats the success path's cleanup so a failed page still restores refresh, stops the
     * spinner and allows further scrolling; the base handling runs first, and the rest only if
     * isActive().
     */
    public final ErrorCallback errorCallback = new ErrorCallback(this) {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            if (!isActive()) {
                return;
            }
            removeProgressItems(MessageListFragment.this);
            setRefreshEnabled(true);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            scrollListener.loading = false;
        }
    };

    public final EndlessScrollListener scrollListener = new EndlessScrollListener(0) {
        @Override
        public void onLoadMore() {
            // Fetches only while more pages remain and the shared loading flag is clear.
            if (!isLastPage && !loading) {
                loadConversations(MessageListFragment.this);
            }
        }
    };

    /**
     * Static so the scroll listener can call it with the fragment. For offset 1 no progress row is
     * added here, since reloadConversations has already added one; later pages append a progress
     * row that the callbacks remove.
     */
    public static void loadConversations(MessageListFragment f) {
        if (f.page != 1 && f.adapter != null) {
            f.adapter.addProgress();
        }

        if (f.conversationLoader == null) {
            f.conversationLoader = new SearchApi(BaseActivity.REQUEST_CODE);
        }
        // The DISPLAY_WITHDRAW preference, parsed by ClassificationFormatter, picks the third
        // argument: TRUE when set, FALSE otherwise. Every other argument is the same in both
        // calls, including 32 items per request.
        boolean deleted = ClassificationFormatter.parseFlag(AppPrefs2.preferences.getString("DISPLAY_WITHDRAW", AppPrefs2.defaultValue));
        if (deleted) {
            SearchApi loader = f.conversationLoader;
            int page = f.page;
            Boolean bool = Boolean.FALSE;
            loader.searchNiceRestByParams(page, 32, Boolean.TRUE, "-time", bool, bool, "1",
                    f.loadCallback, f.errorCallback);
        } else {
            SearchApi loader = f.conversationLoader;
            int page = f.page;
            Boolean bool = Boolean.FALSE;
            loader.searchNiceRestByParams(page, 32, bool, "-time", bool, bool, "1",
                    f.loadCallback, f.errorCallback);
        }
    }

    /**
     * Walks the whole list and removes every ProgressData row under adapter.lock, announcing each
     * removal at its own position.
     */
    public static void removeProgressItems(MessageListFragment f) {
        MessageRelationAdapter adapter = f.adapter;
        if (adapter != null && adapter.items != null) {
            for (int i = 0; i < adapter.items.size(); i++) {
                Object item = adapter.items.get(i);
                if (item instanceof ProgressData) {
                    synchronized (adapter.lock) {
                        adapter.items.remove(i);
                    }
                    adapter.notifyItemRemoved(i);
                    // Steps back because the removal shifted the next item into index i; with
                    // progress rows at 3 and 4, removing 3 moves the other to 3, which is then
                    // checked again.
                    i--;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Each required child is looked up in turn and id records the one being tried, so when a
        // lookup fails the exception below names exactly that view.
        View v = inflater.inflate(2131493011, container, false);
        int id = 2131296484;
        Button actionButton = (Button) ViewFinder.findChildViewById(v, 2131296484);
        if (actionButton != null) {
            CoordinatorLayout root = (CoordinatorLayout) v;
            id = 2131297004;
            SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(v, 2131297004);
            if (swipeLayout != null) {
                id = 2131297199;
                RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(v, 2131297199);
                if (list != null) {
                    id = 2131297249;
                    ScrollView emptyView = (ScrollView) ViewFinder.findChildViewById(v, 2131297249);
                    if (emptyView != null) {
                        binding = new InformationBinding(root, actionButton, root, swipeLayout, list, emptyView, 3);
                        recyclerView = list;
                        refreshLayout = swipeLayout;

                        actionButton.setOnClickListener(new MultiActionClickListener(this, 3));

                        // Pull-to-refresh stays off until the first page response or error turns
                        // it back on.
                        setRefreshEnabled(false);

                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        adapter = new MessageRelationAdapter(getActivity(), this);
                        recyclerView.setAdapter(adapter);

                        refreshLayout.setColorSchemeResources(2131100287);
                        refreshLayout.setOnRefreshListener(this);

                        return v;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores only the flag; onResume applies it to the widget.
            refreshEnabled = savedInstanceState.getBoolean("bundle_key_enable_refresh");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("bundle_key_enable_refresh", refreshEnabled);
    }

    @Override
    public void onRefresh() {
        // Clears the shared flag so requestConversations is not skipped; the list itself is
        // rebuilt from offset 1 by reloadConversations.
        loading = false;
        requestConversations();
        reloadConversations();
    }

    @Override
    public void onEnter() {
        shown = true;

        // Reloads only when at least one page has arrived (page past 1) and the message badge
        // count is positive; an empty list is left to onResume.
        if (page != 1 && BadgeCounter.countOf(NotificationBadge.NotificationType.MESSAGE) > NONE) {
            reloadConversations();
        }

        trackPage(new MiscPage(2));

        NormalPageViewLog pageViewLog = new NormalPageViewLog("message_list", "YOUR_SPACE_ID_MESSAGE_LIST");
        ErrorParser.sendPageView(pageViewLog);

        // Runs on every entry, subject to the loading guard.
        requestConversations();
    }

    @Override
    public void perform() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the saved refresh state to the widget, which may have been recreated.
        refreshLayout.setEnabled(refreshEnabled);
        // Reloads after a return from message detail, or whenever the adapter holds no items, for
        // example after onMessageClicked has emptied it.
        if (returnedFromDetail || adapter.items.isEmpty()) {
            reloadConversations();
        }
        returnedFromDetail = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes scrollListener along with any other scroll listener; reloadConversations
        // attaches it again.
        recyclerView.clearOnScrollListeners();
        loading = false;
    }

    public void setRefreshEnabled(boolean enable) {
        // Keeps the field and the widget in step; the field is what gets saved and restored.
        refreshEnabled = enable;
        refreshLayout.setEnabled(refreshEnabled);
    }

    //recyclerView 内クリック
    public void onMessageClicked(int actionId, MessageRelation message) {
        // A click proceeds only when the profile is present and is24hWithdrawal is null or true;
        // when it is true, actionId 1 is also ignored.
        if (message instanceof MessageRelation) {
            Profile profile = message.getProfile();
            if (profile == null) {
                return;
            }
            Boolean is24Withdrawal = profile.getIs24hWithdrawal();
            if (is24Withdrawal != null) {
                if (!is24Withdrawal) {
                    return;
                }
                if (1 == actionId) {
                    return;
                }
            }
            // The list is emptied before navigating so onResume reloads it from the start on
            // return.
            if (adapter != null) {
                int size;
                synchronized (adapter.lock) {
                    size = adapter.items.size();
                    adapter.items.clear();
                }
                adapter.notifyItemRangeRemoved(0, size);
            }

            // Refresh is switched off and any spinner stopped while the list is empty.
            setRefreshEnabled(false);
            refreshLayout.setRefreshing(false);

            Bundle argument;
            Context context;
            RoutingManager.Key route;

            switch (actionId) {
                case 0: {
                    argument = ExchangeMessageDetailActivity.createArguments(profile);
                    context = getContext();
                    route = RoutingManager.Key.EXCHANGE_MESSAGE_DETAIL;
                    break;
                }
                case 1: {
                    // Action 1 opens the profile pager with a one-item list positioned at index 0.
                    ArrayList<Profile> profiles = new ArrayList<>();
                    profiles.add(profile);
                    argument = ProfileDetailPagerActivity.createArgumentsWithList(0, profiles);
                    context = getContext();
                    route = RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW;
                    break;
                }
                default:
                    return;
            }

            // Started for a result so onActivityResult can recognise the message detail return by
            // its routing id.
            RoutingManager.startFragmentForResult(MessageListFragment.this, context, route, argument);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the message detail return is handled: it flags a reload for onResume and releases
        // the loading guard before calling requestConversations.
        if (requestCode == RoutingIds.idOf(RoutingManager.Key.EXCHANGE_MESSAGE_DETAIL)) {
            returnedFromDetail = true;
            loading = false;
            requestConversations();
        }
    }

    public void requestConversations() {
        // While loading is true the call returns at once, so repeated calls send one request until
        // the flag is cleared elsewhere.
        if (loading) {
            return;
        }
        loading = true;

        if (conversationLoader == null) {
            conversationLoader = new SearchApi(BaseActivity.REQUEST_CODE);
        }

        // A request separate from the page load: its response goes to ConversationsCallback and
        // its errors to ConversationErrorCallback, not to the list callbacks.
        conversationLoader.searchNiceRestByParams(null, 1, null, null, true, true,
                "0", new ConversationsCallback(), new ConversationErrorCallback(this));
    }

    public void reloadConversations() {
        // Resets paging to offset 1; with isLastPage cleared, the scroll listener may fetch again.
        page = 1;
        isLastPage = false;

        setRefreshEnabled(false);
        int size;
        // Same locking pattern as the page callback: clear under adapter.lock, announce the
        // removed range outside it, then add one progress row for the first page.
        synchronized (adapter.lock) {
            size = adapter.items.size();
            adapter.items.clear();
        }
        adapter.notifyItemRangeRemoved(0, size);
        adapter.addProgress();

        // Both tokens are acquired before either request is sent, and each request's success and
        // clear callbacks receive the tracker with their own token; onEmpty is given a
        // ProfileFlagUpdater for this fragment.
        CompletionTracker tracker = new CompletionTracker();

        CompletionTracker.Token myProfileToken = tracker.acquire();
        CompletionTracker.Token ageVerifyToken = tracker.acquire();

        tracker.onEmpty = new ProfileFlagUpdater(this);

        ProfileApi profileLoader = new ProfileApi(BaseActivity.REQUEST_CODE);
        profileLoader.loadProfile(new MyProfileLoadCallback(this, tracker, myProfileToken), new MyProfileClearCallback(MessageListFragment.this, this, tracker, myProfileToken)

        );

        AgeVerifyRepository ageVerifyRepository = new AgeVerifyRepository(BaseActivity.REQUEST_CODE);
        ageVerifyRepository.getAgeVerifyOrFetch(new AgeVerifyLoadCallback(this, tracker, ageVerifyToken), new AgeVerifyClearCallback(MessageListFragment.this, this, tracker, ageVerifyToken));

        // Removing before adding keeps scrollListener attached only once, however often this runs.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

}
