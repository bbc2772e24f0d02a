/*
 * Lists the photo requests sent to the user in two adapters joined by a ConcatAdapter, with
 * main-photo requests above sub-photo ones. Each onResume creates a new CompletionTracker, takes
 * two tokens from it (one for the profile load, one for the age verification) and sets
 * loadRequests as its onEmpty action. loadRequests clears both lists and sends one phrequested
 * request per list. relationCallback appends each answer and then switches between the empty text
 * and the list. A response that arrives while the activity is not resumed is ignored.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.request.AgeVerifyRepository;
import app.api.request.FavoriteRequest;
import app.api.request.ProfileApi;
import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import app.common.ui.NiceButtonHelper;
import app.handlers.ActivityClickListener2;
import app.handlers.AgeVerifyCallback;
import app.handlers.HidePhotoProgressRunnable;
import app.handlers.PhotoRequestedPendingClearCallback;
import app.handlers.PhotoRequestedProfileCallback;
import app.handlers.PhotoRequestedProfileClearCallback;
import app.photo.RequestParams;
import app.recyclerview.PidListAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

/**
 * 自分宛ての写真リクエスト一覧 Activity.
 * メイン写真とサブ写真へのリクエストを一覧表示し、各行からプロフィール詳細といいねを送れる。
 */
public class PhotoRequestedToMeActivity extends BaseActivity implements PidListAdapter.ActionListener {

    /**
     * Replaced, together with both tokens, on every onResume.
     */
    public CompletionTracker pagingController;
    /**
     * Released when the age verification has loaded.
     */
    public CompletionTracker.Token loadTask;
    /**
     * Released when the user's profile has loaded.
     */
    public CompletionTracker.Token refreshTask;
    public MyProfile myProfile;
    public AgeVerify ageVerify;
    public PidListAdapter adapter;
    /**
     * The requests for a sub photo, listed below the main ones.
     */
    public PidListAdapter subAdapter;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public View loadingLayout;
    public NiceButtonHelper niceButtonHelper;
    /**
     * Created on the first loadRequests call and then reused for both lists and for every later
     * reload.
     */
    public FavoriteRequest relationRequest;

    /**
     * A like was sent: the list is loaded again so the row shows the new state.
     */
    public final Response.Listener niceCallback = new Response.Listener() {
        @Override
        public final void onResponse(Object o) {
            // A reload replaces both lists, so the liked row is redrawn from the server's answer.
            // The reload is skipped when the screen is not resumed.
            if (isResumed) {
                loadRequests();
            }
        }
    };

    public final ErrorCallback niceSource = new ErrorCallback(this);

    /**
     * Adds the answered requests to the list of their kind.
     */
    public final Response.Listener relationCallback(final PidListAdapter list) {
        return new Response.Listener() {
            @Override
            public final void onResponse(Object o) {
                if (!isResumed) {
                    return;
                }
                Relation relation = (Relation) o;
                list.removeProgress();
                List<Pid> pids = relation.getPids();
                if (pids != null && !pids.isEmpty()) {
                    int start;
                    int count;
                    // count is taken from the list that insertDateSections returns, not from pids,
                    // because that returned list is what gets added.
                    List sectioned = list.insertDateSections(pids, null);
                    synchronized (list.lock) {
                        // start and the addAll happen under the adapter's lock, so the notified
                        // range matches where rows were appended. For example, 3 existing items
                        // and 5 sectioned items notify 5 items from position 3.
                        start = list.items.size();
                        count = sectioned.size();
                        list.items.addAll(sectioned);
                    }
                    list.notifyItemRangeInserted(start, count);
                }
                // Each answer recomputes emptiness over both adapters, so the last answer to
                // arrive sets the final state. If main is empty but sub has rows, the list stays
                // visible.
                boolean empty = adapter.getItemCount() == 0 && subAdapter.getItemCount() == 0;
                emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                // Runs once per answered list, so it runs twice per load when both requests
                // succeed.
                new HidePhotoProgressRunnable(PhotoRequestedToMeActivity.this).run();
            }
        };
    }

    public final ErrorCallback relationErrorCallback = new ErrorCallback(this) {
        @Override
        public final void onErrorResponse(VolleyError error) {
            // The base handler runs before the isActive check, so it runs even when the screen is
            // no longer active.
            super.onErrorResponse(error);
            if (!isActive()) {
                return;
            }
            // Only the main adapter's progress row is removed here, whichever list's request
            // failed, because both requests share this callback.
            adapter.removeProgress();
            new HidePhotoProgressRunnable(PhotoRequestedToMeActivity.this).run();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_requested_to_me);
        ImageButton backButton = findViewById(R.id.photo_requested_back_button);
        backButton.setOnClickListener(new ActivityClickListener2(this, 5));
        loadingLayout = findViewById(R.id.photo_requested_loading_layout);
        emptyText = findViewById(R.id.photo_requested_empty_text);
        recyclerView = findViewById(R.id.photo_requested_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The two adapters differ only in their list type string, which loadRequests sends as the
        // type param. Both use this activity as their ActionListener.
        adapter = new PidListAdapter(this, "main", this);
        subAdapter = new PidListAdapter(this, "sub", this);
        recyclerView.setAdapter(new ConcatAdapter(adapter, subAdapter));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is loaded once both the user's profile and age verification have arrived.
        pagingController = new CompletionTracker();
        // Both tokens are taken before onEmpty is set, one for each load started below. They are
        // kept in fields so the load callbacks, which receive this activity, can reach them.
        loadTask = pagingController.acquire();
        refreshTask = pagingController.acquire();
        pagingController.onEmpty = new Runnable() {
            @Override
            public void run() {
                loadRequests();
            }
        };
        new ProfileApi(REQUEST_CODE).loadProfile(new PhotoRequestedProfileCallback(this),
                new PhotoRequestedProfileClearCallback(this));
        new AgeVerifyRepository(REQUEST_CODE).getAgeVerifyOrFetch(new AgeVerifyCallback(this),
                new PhotoRequestedPendingClearCallback(this));
    }

    /**
     * Loads the main and sub photo requests sent to the user (GET /relation/phrequested), replacing
     * the lists.
     */
    public final void loadRequests() {
        if (!isResumed) {
            return;
        }
        if (relationRequest == null) {
            relationRequest = new FavoriteRequest(REQUEST_CODE);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        for (PidListAdapter list : new PidListAdapter[]{adapter, subAdapter}) {
            synchronized (list.lock) {
                // Items are cleared under the adapter's lock, the same lock the response handler
                // takes when appending. The notify call runs outside that lock.
                list.items.clear();
            }
            list.notifyDataSetChanged();
            HashMap params = RequestParams.create();
            params.put("type", list.listType);
            params.put("opt_prf", "1");
            params.put("start", "1");
            // The two requests share one error callback, but each gets a success callback bound to
            // its own list, so each answer lands in the adapter it was sent for.
            relationRequest.sendFavoriteRequest(relationErrorCallback, relationCallback(list), "phrequested", params);
        }
    }

    public final void logItemClick(String module, String link, String position) {
        logEventWithParams(module, link, position);
    }

    public final void logClick(String module) {
        logEvent(module);
    }

    /**
     * The log parameters of this page; "page" names it as the screen a like is sent from.
     */
    public final Map<String, String> getPageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "phrequested");
        return params;
    }
}
