package jp.co.weltalin.android.partnerofficial.activity.group;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.request.GroupManager;
import app.callback.ErrorCallback;
import app.classification.AnalyticsTracker;
import app.classification.VoiceSearchListener;
import app.handlers.ClickDispatcher;
import app.photo.RequestParams;
import app.recyclerview.EndlessScrollListener;
import app.voice.panel.VoicePanelRevealer;
import app.voice.panel.VoiceUiController;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import partner.ui.GroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.entity.GroupListData;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;

/**
 * グループ検索結果 Activity.
 * 入力したキーワードで GET /search/groups (type=search) を行い、結果をページ送りで表示する。
 */
public class GroupSearchResultActivity extends BaseActivity implements GroupAdapter.OnGroupClickListener {

    private static final int RESULTS_PER_PAGE = 30;

    public EditText searchEditText;
    public AnalyticsTracker analyticsTracker;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public GroupAdapter adapter;
    public GroupManager groupManager;
    public VoiceUiController voiceUiController;
    public String query;
    /**
     * Item offset of the next request; 1 is the first item.
     */
    public int offset = 1;
    public boolean isLastPage = false;

    public final EndlessScrollListener scrollListener = new EndlessScrollListener(0) {
        @Override
        public final void onLoadMore() {
            if (!loading && !isLastPage && !PartnerUtils.isNullOrEmpty(query)) {
                searchGroups();
            }
        }
    };

    /**
     * Receives the search result.
     */
    public final class GroupsListener implements Response.Listener {
        @Override
        public final void onResponse(Object result) {
            if (!isResumed) {
                return;
            }
            Groups groups = (Groups) result;
            adapter.removeProgress();
            scrollListener.loading = false;
            List<Group> items = groups == null ? null : groups.getGroups();
            if (items == null) {
                isLastPage = true;
                emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                return;
            }
            isLastPage = RequestParams.isLastPage(groups.getTotalResults(), groups.getItemsPerPage(), groups.getStartIndex());
            adapter.addGroups(items);
            offset += RESULTS_PER_PAGE;
            boolean empty = adapter.getItemCount() == 0;
            emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Receives a failed search.
     */
    public final class GroupsErrorListener extends ErrorCallback {
        public GroupsErrorListener() {
            super(GroupSearchResultActivity.this);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            if (!isActive()) {
                return;
            }
            adapter.removeProgress();
            scrollListener.loading = false;
        }
    }

    /**
     * Hands the recognized voice text to this screen's search box.
     */
    public static final class VoiceResultHandler implements app.classification.VoiceSearchCallback {
        public final GroupSearchResultActivity this$0;

        public VoiceResultHandler(GroupSearchResultActivity activity) {
            this.this$0 = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search_result);
        analyticsTracker = sessionManager;
        ImageButton backButton = findViewById(R.id.group_search_result_back_button);
        backButton.setOnClickListener(new ClickDispatcher(this, 8));
        emptyText = findViewById(R.id.group_search_result_empty_text);
        recyclerView = findViewById(R.id.group_search_result_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAdapter(this, new ArrayList<GroupListData>(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        searchEditText = findViewById(R.id.group_search_result_search_edit);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        startSearch(view.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        Bundle args = RoutingManager.IntentExtras.getBundle(getIntent());
        if (savedInstanceState == null && args != null && args.getBoolean("start_voicescreen")) {
            voiceUiController = new VoiceUiController(this);
            voiceUiController.listener2 = new VoiceSearchListener(new VoiceResultHandler(this));
            // start() only builds the panel; the revealer attaches it to the window and shows it.
            new VoicePanelRevealer().accept(voiceUiController.start());
        }
    }

    /**
     * Clears the result and searches for the given keyword from the first item.
     */
    public final void startSearch(String keyword) {
        query = PartnerUtils.trimWhitespace(keyword);
        synchronized (adapter.lock) {
            adapter.groups.clear();
        }
        adapter.notifyDataSetChanged();
        offset = 1;
        isLastPage = false;
        emptyText.setVisibility(View.GONE);
        if (PartnerUtils.isNullOrEmpty(query)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("query", query);
        if (analyticsTracker != null) {
            analyticsTracker.logEvent("search", params);
        }
        searchGroups();
    }

    private void searchGroups() {
        if (groupManager == null) {
            groupManager = new GroupManager(REQUEST_CODE);
        }
        scrollListener.loading = true;
        adapter.addProgress();
        groupManager.searchGroups(offset, new GroupsErrorListener(), new GroupsListener(), query);
    }

    @Override
    public final void onItemClick(GroupListData data) {
        if (data instanceof Group) {
            Bundle args = GroupDetailActivity.buildArguments((Group) data);
            RoutingManager.startForResultWithBundle(this, RoutingManager.Key.GROUP_DETAIL, args);
        }
    }
}
