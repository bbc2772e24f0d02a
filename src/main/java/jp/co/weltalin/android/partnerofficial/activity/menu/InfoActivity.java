/*
 * Shows a paged list of notices in a RecyclerView and resets the notice badge count when the
 * screen opens. onCreate inflates the layout, binds its views and fails with a
 * NullPointerException naming the first missing view. It then wires the list, the adapter and the
 * scroll listener, and sends the first page request. loadInfo appends a progress row and
 * dispatches an InformationsRequest whose callbacks receive this activity. The scroll listener
 * calls loadInfo again only while isLoadingInfo is false.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.InformationAdapter;
import app.api.request.EmptyRequestC;
import app.api.request.RequestDispatcher;
import app.classification.ClassificationFormatter;
import databinding.ActivityInfoBinding;
import app.handlers.ActivityClickListener2;
import app.handlers.SearchTabRedirectActivity;
import app.activity.callback.InfoErrorCallback;
import app.activity.callback.InfoLoadCallback;
import app.request.InformationsRequest;
import app.recyclerview.EndlessScrollListener;
import app.recyclerview.DividerItemDecoration;
import app.common.ui.NotificationBadge;
import app.crypto2.ViewFinder;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * お知らせ一覧 Activity.
 */
public class InfoActivity extends SearchTabRedirectActivity implements InformationAdapter.InformationCallback {

    public ActivityInfoBinding binding;
    public EmptyRequestC requestSender;
    public InformationAdapter adapter;
    /**
     * Sent as the "start" request parameter by loadInfo; starts at 1.
     */
    public int page = 1;
    /**
     * The scroll listener checks this flag so it does not start a second request while one is
     * running. loadInfo sets it when it sends a request.
     */
    public boolean isLoadingInfo = false;

    /**
     * onLoadMore checks isLoadingInfo so that scrolling during a pending request adds neither a
     * second progress row nor a second request.
     */
    public final EndlessScrollListener scrollListener = new EndlessScrollListener(15) {
        @Override
        public final void onLoadMore() {
            InfoActivity activity = InfoActivity.this;
            if (!activity.isLoadingInfo) {
                activity.loadInfo();
            }
        }
    };

    @Override
    public final void openSearchTab() {
        // Redirects the search tab action to the menu tab through RoutingManager.
        RoutingManager.start(this, RoutingManager.Key.MENU_TAB);
    }

    public final void loadInfo() {
        InformationAdapter adapter = this.adapter;
        // adapter is null until onCreate assigns it, so an early call sends no request and leaves
        // isLoadingInfo unchanged.
        if (adapter == null) {
            return;
        }

        isLoadingInfo = true;
        // 読み込み中の行を末尾に追加
        ArrayList items = adapter.items;
        items.add(adapter.progress);
        // The progress row is the last element, so its index is size() - 1; with 30 rows already
        // shown it is inserted at index 30.
        adapter.notifyItemInserted(items.size() - 1);

        RequestDispatcher dispatcher = requestSender;
        int start = page;
        InfoLoadCallback listener = new InfoLoadCallback(this);
        InfoErrorCallback errorCallback = new InfoErrorCallback(this, this);
        HashMap map = new HashMap<>();
        // Page size is fixed at 30. The "new" and "viewed" values are ClassificationFormatter's
        // output for false and true.
        map.put("start", String.valueOf(start));
        map.put("results", String.valueOf(30));
        map.put("new", ClassificationFormatter.format(false));
        map.put("viewed", ClassificationFormatter.format(true));
        dispatcher.execute(new InformationsRequest(errorCallback, listener, map));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent; the root is later cast to RelativeLayout, so the layout's root
        // must be one.
        View view = getLayoutInflater().inflate(2131492909, null, false);
        // 見つからなかったビューのIDを例外メッセージに使う
        int viewId = 2131296471;
        ImageButton backButton = (ImageButton) ViewFinder.find(view, 2131296471);
        if (backButton != null) {
            viewId = jp.co.weltalin.android.customlog.R.id.container;
            FrameLayout container = (FrameLayout) ViewFinder.find(view, jp.co.weltalin.android.customlog.R.id.container);
            if (container != null) {
                viewId = 2131297205;
                RecyclerView list = (RecyclerView) ViewFinder.find(view, 2131297205);
                if (list != null) {
                    viewId = 2131297720;
                    TextView titleText = (TextView) ViewFinder.find(view, 2131297720);
                    if (titleText != null) {
                        viewId = jp.co.weltalin.android.customlog.R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewFinder.find(view, jp.co.weltalin.android.customlog.R.id.toolbar);
                        if (toolbar != null) {
                            RelativeLayout root = (RelativeLayout) view;
                            binding = new ActivityInfoBinding(root, backButton, container, list, titleText, toolbar);
                            setContentView(root);

                            ((ImageButton) binding.backButton).setOnClickListener(new ActivityClickListener2(this, 13));

                            // Must be created before loadInfo runs below, because loadInfo
                            // dispatches through requestSender without a null check.
                            requestSender = new EmptyRequestC(BaseActivity.REQUEST_CODE);

                            // RecyclerView
                            ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.recyclerView).getContext(), 1, false));
                            ((RecyclerView) binding.recyclerView).addItemDecoration(new DividerItemDecoration(this));
                            // The field is set before loadInfo is called, since loadInfo returns
                            // early while adapter is null.
                            InformationAdapter adapter = this.adapter = new InformationAdapter(this, this);
                            ((RecyclerView) binding.recyclerView).setAdapter(adapter);
                            ((RecyclerView) binding.recyclerView).addOnScrollListener(scrollListener);

                            loadInfo();

                            new NotificationBadge(this);
                            // Clears the INFO notification count once the list screen has been
                            // built.
                            NotificationBadge.resetCount(NotificationBadge.NotificationType.INFO);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
