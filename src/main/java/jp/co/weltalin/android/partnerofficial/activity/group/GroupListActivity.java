/*
 * Shows a paged, three-column staggered grid of groups whose source is chosen by the
 * "bundle_key_type" extra. onCreate builds the views and an endless-scroll listener, and both
 * onResume and that listener's onLoadMore call loadGroupList, which adds a progress item and
 * requests 30 entries at the current offset. groupsListener and errorListener each remove the
 * progress item and clear scrollListener.loading so that another page can be requested.
 * groupsListener also appends the results, advances offset and sets stopRequested, which stops
 * further scroll loads. extras and stopRequested are carried across recreation by
 * onSaveInstanceState and onRestoreInstanceState.
 */
package jp.co.weltalin.android.partnerofficial.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.datepicker.b_2;

import app.callback.ErrorCallback;

import app.error.ErrorDisplay;

import partner.ui.GridSpacingDecoration;
import partner.ui.GroupAdapter;

import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.entity.GroupListData;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.photo.RequestParams;

import app.api.request.GroupManager;

import app.recyclerview.EndlessScrollListener;

import app.crypto2.ViewFinder;

public class GroupListActivity extends BaseActivity implements GroupAdapter.OnGroupClickListener {
    public static final int initialValue = 0;

    public b_2 binding;
    public Bundle extras = null;
    public GroupAdapter adapter;

    public RecyclerView recyclerView;
    public EndlessScrollListener scrollListener;

    /**
     * Start position sent with each request. It begins at 1 in onCreate and grows by 30, the page
     * size passed to the requester, after each appended page.
     */
    public int offset;
    /**
     * When true, onLoadMore sends no more requests. It is set on the last page, on a null
     * response, or once the adapter holds 1000 items.
     */
    public boolean stopRequested;
    public String listType;
    public GroupManager groupRequester;
    /**
     * Starts true so the first onResume loads the first page. groupsListener sets it again when it
     * drops a result that arrived while the activity was not resumed.
     */
    public boolean needsReload = true;

    /**
     * Reads the list type from the given bundle on every call, so a bundle restored in
     * onRestoreInstanceState drives later requests the same way as the launch extras.
     */
    public final void loadGroupList(Bundle extras) {
        this.listType = extras.getString("bundle_key_type");

        // The requester is created on the first call and reused by later pages.
        if (groupRequester == null) {
            groupRequester = new GroupManager(REQUEST_CODE);
        }

        // Every request switches the screen back to the list, undoing the empty state that
        // groupsListener can show for the "my" list.
        recyclerView.setVisibility(View.VISIBLE);
        ((LinearLayout) binding.d).setVisibility(View.GONE);
        // Whichever of groupsListener or errorListener handles this request removes the progress
        // item again.
        adapter.addProgress();

        String title = "";
        // Each known type requests 30 items starting at offset. An unrecognized type falls to
        // default, which sends no request and sets an empty title.
        switch (listType) {
            case "popular": {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "popular");
                groupRequester.fetchGroups(params, groupsListener, errorListener, offset, 30);
                title = PartnerUtils.getStringRes(2131821054);
                break;
            }
            case "new": {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "new");
                groupRequester.fetchGroups(params, groupsListener, errorListener, offset, 30);
                title = PartnerUtils.getStringRes(2131821074);
                break;
            }
            case "recommended": {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "recommended");
                groupRequester.fetchGroups(params, groupsListener, errorListener, offset, 30);
                title = PartnerUtils.getStringRes(2131821076);
                break;
            }
            case "ppid": {
                String ppid = extras.getString("bundle_key_ppid");
                // This requester method takes its arguments in a different order: offset and size
                // first, then the error and success listeners, then the ppid.
                groupRequester.fetchGroupByPpid(offset, 30, errorListener, groupsListener, ppid);
                title = PartnerUtils.getStringRes(2131821073);
                break;
            }
            case "category": {
                // A missing category id is sent as "0".
                int categoryId = extras.getInt("bundle_key_category_id", 0);
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "category");
                params.put("category_id", String.valueOf(categoryId));
                groupRequester.fetchGroups(params, groupsListener, errorListener, offset, 30);
                // The title needs both the category name and the count. If either is absent, the
                // title stays empty but the request is still sent.
                if (extras.containsKey("bundle_key_category_name") && extras.containsKey("bundle_key_category_count")) {
                    String name = extras.getString("bundle_key_category_name");
                    int count = extras.getInt("bundle_key_category_count");
                    title = PartnerUtils.getFormattedString(2131821016, name, count);
                }
                break;
            }
            case "my":
                groupRequester.fetchMyGroups(groupsListener, errorListener, offset, 30);
                title = PartnerUtils.getStringRes(2131821073);
                break;
            default:
                break;
        }

        ((TextView) binding.g).setText(title);
    }

    // callback for group list
    public final Response.Listener groupsListener = result -> {
        Groups groups = (Groups) result;
        if (adapter != null) {
            adapter.removeProgress();
        }
        // The loading flag is cleared before the resumed check, so a later scroll can request
        // again even when this result is discarded.
        scrollListener.loading = false;
        // Results arriving while the activity is not resumed are dropped, and the page is
        // requested again on the next resume.
        if (!isResumed) {
            needsReload = true;
            return;
        }
        // A null body or null group list counts as an error: loading stops and the error view is
        // shown with an empty VolleyError.
        if (groups == null || groups.getGroups() == null) {
            stopRequested = true;
            ErrorDisplay errorDisplay = new ErrorDisplay(new VolleyError(), (RelativeLayout) binding.e);
            errorDisplay.showError();
            return;
        }
        // The paging fields of the response (total, items per page, start index) decide whether
        // this is the final page.
        stopRequested = RequestParams.isLastPage(groups.getTotalResults(), groups.getItemsPerPage(), groups.getStartIndex());

        boolean isEmpty = false;
        // The empty-state view is used only for the "my" list on its last page, and only when both
        // this page and the adapter are empty. For example, an empty last page that follows 30
        // loaded items still counts as non-empty.
        if (stopRequested && "my".equals(listType)) {
            isEmpty = groups.getGroups().size() == 0;
            if (isEmpty && adapter != null) {
                isEmpty = adapter.getItemCount() == 0;
            }
        }

        if (isEmpty) {
            // no groups for the user found, display informative view
            recyclerView.setVisibility(View.GONE);
            ((LinearLayout) binding.d).setVisibility(View.VISIBLE);
        } else {
            List<Group> displayItems = groups.getGroups();
            if (adapter != null) {
                adapter.addGroups(displayItems);
            }
            // offset advances by the full page size even when the page held fewer items. Starting
            // from 1, successive requests use 1, 31, 61 and so on.
            offset += 30;
            // stop requesting items once 1000 or more entries are loaded
            if (adapter != null && 1000 <= adapter.getItemCount()) {
                stopRequested = true;
            }
            recyclerView.scrollTo(0, 0);
        }
    };

    public final ErrorCallback errorListener = new ErrorCallback(this) {
        @Override
        public final void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            // ErrorCallback handles the error first. Only while the activity is resumed are the
            // progress item and loading flag reset, and stopRequested is left unchanged, so
            // scrolling can retry.
            if (!isResumed) return;

            if (adapter != null) {
                adapter.removeProgress();
            }
            scrollListener.loading = false;
        }
    };

    @Override
    public final void onItemClick(GroupListData data) {
        // Only Group entries open the detail screen; other GroupListData items are ignored. The
        // screen is started for a result so that onActivityResult sees its return.
        if (data instanceof Group) {
            Bundle args = GroupDetailActivity.buildArguments((Group) data);
            RoutingManager.startForResultWithBundle(this, RoutingManager.Key.GROUP_DETAIL, args);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from group detail on the "my" list empties the adapter under its lock and
        // resets offset to 1. The onResume that follows reloads from the first page, because the
        // "my" list reloads on every resume.
        if (requestCode == RoutingIds.idOf(RoutingManager.Key.GROUP_DETAIL) && "my".equals(listType)) {
            if (adapter != null && adapter.groups != null) {
                synchronized (adapter.lock) {
                    adapter.groups.clear();
                }
                adapter.notifyDataSetChanged();
            }
            offset = 1;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(2131492905, null, false);
        // Required children are looked up one at a time. missingId always holds the id currently
        // being checked, so the exception at the end names the first view that was not found.
        int missingId = 2131296451;
        Button bottomUpdate = (Button) ViewFinder.findChildViewById(root, 2131296451);
        if (bottomUpdate != null) {
            missingId = 2131296471;
            ImageButton searchGroups = (ImageButton) ViewFinder.findChildViewById(root, 2131296471);
            if (searchGroups != null) {
                missingId = 2131296879;
                LinearLayout emptyView = (LinearLayout) ViewFinder.findChildViewById(root, 2131296879);
                if (emptyView != null) {
                    RelativeLayout parent = (RelativeLayout) root;
                    missingId = 2131297202;
                    RecyclerView groupList = (RecyclerView) ViewFinder.findChildViewById(root, 2131297202);
                    if (groupList != null) {
                        missingId = 2131297720;
                        TextView titleView = (TextView) ViewFinder.findChildViewById(root, 2131297720);
                        if (titleView != null) {
                            missingId = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new b_2(parent, bottomUpdate, searchGroups, emptyView, parent, groupList,
                                        titleView, toolbar, 1);
                                setContentView(parent);
                                recyclerView = (RecyclerView) binding.f;

                                // init view listeners
                                ((ImageButton) binding.c).setOnClickListener(new ActivityClickListener2(this, 8));

                                ((Button) binding.b).setOnClickListener(new ClickDispatcher(this, 7));

                                // The launch extras are used here. onRestoreInstanceState later
                                // replaces them with the saved bundle.
                                extras = RoutingManager.IntentExtras.getBundle(getIntent());
                                offset = 1;
                                stopRequested = false;

                                // Three vertical spans with gap handling set to none, so items
                                // already laid out are not moved to fill gaps.
                                StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                                lm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                                recyclerView.setLayoutManager(lm);
                                recyclerView.addItemDecoration(new GridSpacingDecoration((int) PartnerUtils.getDimenRes(2131165859)));
                                // The adapter starts empty, with this activity receiving item
                                // clicks through onItemClick.
                                adapter = new GroupAdapter(this, new ArrayList<>(), this);
                                recyclerView.setAdapter(adapter);

                                scrollListener = new EndlessScrollListener(0) {
                                    @Override
                                    public final void onLoadMore() {
                                        // A page is requested only when more pages remain and no
                                        // request is in flight. Both response callbacks clear
                                        // loading again.
                                        if (!stopRequested && !loading) {
                                            loadGroupList(extras);
                                        }
                                    }
                                };
                                recyclerView.addOnScrollListener(scrollListener);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message uses the resource name of
        // missingId.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The whole saved bundle becomes extras. onSaveInstanceState copied the original extras
        // into it, so the list-type keys are still present.
        extras = savedInstanceState;
        stopRequested = savedInstanceState.getBoolean("bundle_key_stop_request_flag");
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A load happens on the first resume, after a dropped result, and on every resume of the
        // "my" list.
        if (needsReload || "my".equals(listType)) {
            needsReload = false;
            loadGroupList(extras);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The launch extras are copied in so that onRestoreInstanceState can use the saved bundle
        // in their place.
        outState.putAll(extras);
        outState.putBoolean("bundle_key_stop_request_flag", stopRequested);
    }
}
