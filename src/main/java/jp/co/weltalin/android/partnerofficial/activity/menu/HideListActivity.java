/*
 * Shows blocks from GetBlocks responses as a paged list, and lets one be released through a
 * confirmation dialog. onCreate binds the views, attaches the adapter and the scroll listener,
 * creates blockService and requests the first page. HideScrollListener requests further pages
 * through loadBlocks while hasMore, requestInProgress and loading are all false. loadBlocks
 * appends a progress item and sends a GetBlocksRequest for 32 rows; GetBlocksListener or the
 * inline error callback then clears the in-progress state through removeProgressItem. A positive
 * answer to the release dialog sends a DeleteItemRequest for pendingBlock's profile.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ui.adapter.HideListAdapter;

import app.api.request.PidRelationRequest;
import app.api.request.RequestDispatcher;

import app.activity.callback.BlockRemovalCallback;
import app.activity.callback.HideListErrorCallback;

import databinding.ActivityHideListBinding;

import loading.LoadingLayoutBinding;

import app.handlers.ActivityClickListener2;

import app.callback.ErrorCallback;

import app.photo.RequestParams;

import app.recyclerview.EndlessScrollListener;

import app.request.DeleteItemRequest;
import app.request.GetBlocksRequest;

import app.crypto2.ViewFinder;

import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.Block;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.GetBlocks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HideListActivity extends BaseActivity implements HideListAdapter.HideListCallback {
    public ActivityHideListBinding binding;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public RelativeLayout progressView;
    public PidRelationRequest blockService;
    public HideListAdapter adapter;
    // true once the last page has been received
    public boolean hasMore = false;
    /**
     * Guards loadBlocks against a second request. loadBlocks sets it, and only removeProgressItem
     * clears it.
     */
    public boolean requestInProgress = false;
    /**
     * The 1-based start of the next page. It advances by 32, matching the results parameter.
     */
    public int startIndex = 1;
    /**
     * The block the release dialog acts on. The positive button reads its profile, so it must be
     * set before that dialog is answered. Negative or neutral clears it.
     */
    public Block pendingBlock = null;
    // set when a page reply arrived while not resumed; the page is requested again on resume
    private boolean reloadOnResume = false;
    public final HideScrollListener scrollListener = new HideScrollListener();

    public static void removeProgressItem(final HideListActivity activity) {
        // The in-progress flag is cleared even when not resumed, so a later loadBlocks can run.
        // The list itself is changed only while resumed.
        activity.requestInProgress = false;
        if (activity.isResumed) {
            final HideListAdapter hideListAdapter = activity.adapter;
            if (null != hideListAdapter.items) {
                // Only the first ProgressData item is removed, and the removal is notified at its
                // own index.
                for (int i = 0; i < hideListAdapter.items.size(); i++) {
                    if (hideListAdapter.items.get(i) instanceof ProgressData) {
                        synchronized (hideListAdapter.lock) {
                            hideListAdapter.items.remove(i);
                        }
                        hideListAdapter.notifyItemRemoved(i);
                        return;
                    }
                }
            }
        }
    }

    public final void loadBlocks() {
        // At most one page request is outstanding at a time.
        if (requestInProgress) {
            return;
        }
        requestInProgress = true;
        if (null != adapter.items) {
            final int size;
            synchronized (adapter.lock) {
                size = adapter.items.size();
                adapter.items.add(adapter.progress);
            }
            adapter.notifyItemInserted(size);
        }
        // blockService must already be set; onCreate assigns it before the first call.
        final RequestDispatcher dispatcher = blockService;
        final int start = startIndex;
        final GetBlocksListener listener = new GetBlocksListener();
        // The error path clears the scroll listener's loading flag. Through removeProgressItem it
        // also clears the in-progress flag and removes the placeholder.
        final ErrorCallback errorCallback = new ErrorCallback(this) {
            @Override
            public final void onErrorResponse(final VolleyError error) {
                super.onErrorResponse(error);
                HideListActivity.this.scrollListener.loading = false;
                HideListActivity.removeProgressItem(HideListActivity.this);
            }
        };
        final HashMap<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("type", "0");
        // Each page asks for 32 rows, and GetBlocksListener advances startIndex by the same 32.
        params.put("results", String.valueOf(32));
        params.put("opt_prf", "0");
        dispatcher.execute(new GetBlocksRequest(errorCallback, listener, params));
    }

    @Override
    public final void onButtonClicked(final View v, final DialogId dialogId, final int which) {
        switch (dialogId) {
            case HIDE_LIST_ACTIVITY_CONFIRM_HIDE_RELEASE:
                // On the positive button, the progress overlay is shown only while resumed. The
                // delete request for the pending block's profile pid then gets the timeout policy
                // before it is executed.
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    final Block block = pendingBlock;
                    if (isResumed) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    final RequestDispatcher dispatcher = blockService;
                    final String pid = block.getProfile().getPid();
                    final BlockRemovalCallback listener = new BlockRemovalCallback(this, block);
                    final HideListErrorCallback errorCallback = new HideListErrorCallback(this, this);
                    final DeleteItemRequest request = new DeleteItemRequest(errorCallback, listener, pid);
                    RequestDispatcher.applyTimeoutPolicy(request);
                    dispatcher.execute(request);
                    break;
                }
                if (DialogInterface.BUTTON_NEGATIVE == which || DialogInterface.BUTTON_NEUTRAL == which) {
                    pendingBlock = null;
                }
                break;
            default:
                // Other dialog ids are handled by the base activity.
                super.onButtonClicked(v, dialogId, which);
                break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492908, null, false);
        // missingId tracks the view about to be looked up, so the exception below names the first
        // one that was not found.
        int missingId = 2131296471;
        ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(view, 2131296471);
        if (backButton != null) {
            missingId = 2131296878;
            LinearLayout emptyLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131296878);
            if (emptyLayout != null) {
                missingId = 2131296978;
                View progressRoot = ViewFinder.findChildViewById(view, 2131296978);
                if (progressRoot != null) {
                    // The progress include is wrapped in its own binding, and that binding's root
                    // later becomes progressView.
                    LoadingLayoutBinding progressBinding = new LoadingLayoutBinding((RelativeLayout) progressRoot);
                    RelativeLayout root = (RelativeLayout) view;
                    missingId = 2131297204;
                    RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(view, 2131297204);
                    if (list != null) {
                        missingId = jp.co.weltalin.android.customlog.R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view,
                                jp.co.weltalin.android.customlog.R.id.toolbar);
                        if (toolbar != null) {
                            binding = new ActivityHideListBinding(root, backButton, emptyLayout, progressBinding,
                                    root, list, toolbar);
                            setContentView(root);
                            recyclerView = (RecyclerView) binding.recyclerView;
                            emptyView = (LinearLayout) binding.emptyView;
                            progressView = (RelativeLayout) ((LoadingLayoutBinding) binding.progressWrapper).root;

                            ((ImageButton) binding.backButton).setOnClickListener(new ActivityClickListener2(this, 12));

                            // recycler view
                            adapter = new HideListAdapter(this, this);
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                            recyclerView.setAdapter(adapter);
                            // The scroll listener is registered once here and stays for the
                            // activity's life.
                            recyclerView.addOnScrollListener(scrollListener);
                            recyclerView.setItemAnimator(new NoClickItemAnimator());

                            // サービスクラス初期化
                            blockService = new PidRelationRequest(REQUEST_CODE);
                            // Called only after blockService is assigned, because loadBlocks sends
                            // its request through it.
                            loadBlocks();
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page reply that arrived while not resumed is requested again. removeProgressItem runs
        // first so that requestInProgress is false and loadBlocks is not blocked; any leftover
        // placeholder is also removed, now that the activity is resumed.
        if (reloadOnResume) {
            reloadOnResume = false;
            HideListActivity.removeProgressItem(this);
            loadBlocks();
        }
    }

    // ブロック行のボタンを押せなくするアイテムアニメーター
    public final class NoClickItemAnimator extends DefaultItemAnimator {

        @Override
        public final void onChangeFinished(final RecyclerView.ViewHolder holder, boolean oldItem) {
            // After a change animation, the button of a BlockHolder row is made unclickable. Other
            // holders are left as they are.
            if (holder instanceof HideListAdapter.BlockHolder) {
                ((HideListAdapter.BlockHolder) holder).button.setClickable(false);
            }
        }
    }

    /**
     * 非表示リストAPIコールバック処理。
     */
    public final class GetBlocksListener implements Response.Listener {

        @Override
        public final void onResponse(final Object response) {
            final GetBlocks blocks = (GetBlocks) response;
            // Runs before the isResumed check, so the placeholder and the in-progress flag are
            // always cleared. Blocks from a late reply are dropped and requested again on resume.
            HideListActivity.removeProgressItem(HideListActivity.this);
            scrollListener.loading = false;
            if (!isResumed) {
                reloadOnResume = true;
            }
            if (isResumed) {
                // Once hasMore is true, onLoadMore stops requesting pages.
                hasMore = RequestParams.hasMore(blocks.getTotalResults(),
                        blocks.getItemsPerPage(), blocks.getStartIndex());
                // The empty view is shown only when the final page has no blocks and adapter.getItemCount()
                // returns 0.
                if (hasMore && blocks.getBlocks().isEmpty() && adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    // The header shows the reply's total. The blocks are then appended under
                    // adapter.lock and notified starting at the size read before the add.
                    adapter.updateHeader(blocks.getTotalResults());
                    final List<Block> list = blocks.getBlocks();
                    if (null != adapter.items) {
                        final int start;
                        final int count;
                        synchronized (adapter.lock) {
                            start = adapter.items.size();
                            count = list.size();
                            adapter.items.addAll(list);
                        }
                        adapter.notifyItemRangeInserted(start, count);
                    }
                    // The fixed step equals the results parameter, so successive pages start at 1,
                    // 33 and 65.
                    startIndex += 32;
                }
            }
        }
    }

    /**
     * Scroll Listener
     */
    private final class HideScrollListener extends EndlessScrollListener {

        HideScrollListener() {
            super(0);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void onLoadMore() {
            // A new page is requested only while hasMore is false and neither requestInProgress
            // nor loading is set.
            if (!hasMore && !requestInProgress && !loading) {
                loadBlocks();
            }
        }
    }
}
