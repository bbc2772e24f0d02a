/*
 * Drives a tag search screen: the Debouncer's callback runs a task that clears the list, shows a
 * loading row and sends the query through SearchRequester. SearchSuccessListener and
 * SearchErrorListener then remove that row through removeProgressItem, and then append tags with
 * updateResults, show the empty view, or show an error. resultAdapter is shared state: the task
 * nulls it, updateResults recreates it or appends to it, and the listeners edit its items.
 * Responses that arrive while the activity is not resumed are ignored, and onPause cancels any
 * pending debounce.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import android.os.Bundle;
import androidx.activity.PartnerUtils;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tag.ui.TagResultAdapter;
import app.api.request.SearchRequester;
import app.databinding.ListBinding;
import app.error.ErrorDisplay;
import app.handlers.ActivityClickListener;
import app.timeline.tagui.TagSearchKeyListener;
import app.timeline.tagui.TagSearchTextWatcher;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.classification.Debouncer;
import app.crypto2.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.TagListData;
import jp.co.weltalin.android.partnerofficial.http.response.Tags;

public class TimelineTagSearchResultActivity extends BaseActivity implements TagResultAdapter.ResultListener {

    /**
     * One shared loading row; removeProgressItem finds it by type rather than identity, removing
     * the first ProgressData in the list.
     */
    public static final ProgressData progressItem = new ProgressData();
    public ListBinding binding;
    public EditText searchInput;
    public RecyclerView resultList;
    public RelativeLayout emptyView;
    public RelativeLayout focusHolder;
    /**
     * Bound to the thread that builds the activity; it runs showKeyboardTask 100 ms after
     * searchInput gains focus.
     */
    public final Handler handler = new Handler();
    public SearchRequester tagApiClient;
    public TagResultAdapter resultAdapter;
    public Debouncer debouncer;
    /**
     * Read by the debounced search task. When PartnerUtils.trimWhitespace gives an empty string for it, no request is
     * sent and the list stays cleared.
     */
    public String query = "";

    /**
     * Opens the soft keyboard for searchInput; SearchFocusListener posts it with a delay rather
     * than running it at once.
     */
    public final Runnable showKeyboardTask = new Runnable() {
        @Override
        public final void run() {
            TimelineTagSearchResultActivity tagSearchResultActivity = TimelineTagSearchResultActivity.this;
            InputMethodManager inputMethodManager = (InputMethodManager) tagSearchResultActivity.getSystemService("input_method");
            EditText editText = tagSearchResultActivity.searchInput;
            inputMethodManager.showSoftInput(editText, 0);
        }
    };

    /**
     * Each required view is looked up in turn, and i is set to its ID just before the lookup, so
     * the exception at the end names the first one that is missing. Only when all are found are
     * the binding, content view, listeners, requester and debouncer set up.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131492959, null, false);
        int i = 2131296492;
        ImageButton imageButton = (ImageButton) ViewFinder.find(inflate, 2131296492);
        if (imageButton != null) {
            i = 2131296493;
            ImageButton imageButton2 = (ImageButton) ViewFinder.find(inflate, 2131296493);
            if (imageButton2 != null) {
                i = 2131296615;
                EditText editText = (EditText) ViewFinder.find(inflate, 2131296615);
                if (editText != null) {
                    i = 2131296879;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.find(inflate, 2131296879);
                    if (relativeLayout != null) {
                        i = 2131297224;
                        RelativeLayout relativeLayout2 = (RelativeLayout) inflate;
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(inflate, 2131297224);
                        if (recyclerView != null) {
                            i = 2131297712;
                            TextView textView = (TextView) ViewFinder.find(inflate, 2131297712);
                            if (textView != null) {
                                i = 2131297713;
                                TextView textView2 = (TextView) ViewFinder.find(inflate, 2131297713);
                                if (textView2 != null) {
                                    i = jp.co.weltalin.android.customlog.R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewFinder.find(inflate, jp.co.weltalin.android.customlog.R.id.toolbar);
                                    if (toolbar != null) {
                                        this.binding = new ListBinding(relativeLayout2, imageButton, imageButton2, editText, relativeLayout, relativeLayout2, recyclerView);
                                        setContentView(relativeLayout2);
                                        searchInput = (EditText) this.binding.inputField;
                                        resultList = this.binding.recyclerView;
                                        emptyView = this.binding.rootLayout;
                                        focusHolder = (RelativeLayout) this.binding.headerView;
                                        this.binding.backButton.setOnClickListener(new ActivityClickListener(this, 28));
                                        // The second button clears the query; the text watcher then clears the list.
                                        this.binding.actionButton.setOnClickListener(v -> searchInput.setText(""));
                                        searchInput.addTextChangedListener(new TagSearchTextWatcher(this));
                                        searchInput.setOnKeyListener(new TagSearchKeyListener(this));
                                        searchInput.setOnFocusChangeListener(new SearchFocusListener());
                                        // Created here, and recreated by the search task if it is
                                        // ever null.
                                        this.tagApiClient = new SearchRequester(BaseActivity.REQUEST_CODE);
                                        this.debouncer = new Debouncer(new TimelineTagSearchResultActivity$SearchTaskCallback(this));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns the saved ID i into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Cancelling here stops a pending debounced search from running while the screen is paused;
     * responses already in flight are dropped by the isResumed checks in the listeners.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Debouncer debouncer = this.debouncer;
        if (debouncer != null) {
            debouncer.cancel();
        }
    }

    /**
     * focusHolder is asked for focus before searchInput, so that, when focusHolder can take it,
     * searchInput gains focus anew on each resume and SearchFocusListener schedules the keyboard.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.focusHolder.requestFocus();
        this.searchInput.requestFocus();
    }

    /**
     * Removes only the first ProgressData row and notifies that single position; with no adapter,
     * no item list or no loading row, nothing changes. Example: items [loading] becomes [] with
     * notifyItemRemoved(0).
     */
    public final void removeProgressItem() {
        TagResultAdapter tagResultAdapter = this.resultAdapter;
        if (tagResultAdapter != null) {
            List<TagListData> list = tagResultAdapter.items;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof ProgressData) {
                        list.remove(i);
                        tagResultAdapter.notifyItemRemoved(i);
                        return;
                    }
                }
            }
        }
    }

    // Mode 0 appends the loading row, mode 1 appends the given results
    public static void updateResults(TimelineTagSearchResultActivity timelineTagSearchResultActivity, int i, List list) {
        // Rows to add: mode 0 gives just the loading row, mode 1 copies list, and any other mode
        // adds nothing but still refreshes the adapter.
        ArrayList arrayList = new ArrayList();
        if (i == 0) {
            arrayList.add(progressItem);
        } else if (i == 1) {
            arrayList.addAll(list);
        }
        TagResultAdapter tagResultAdapter = timelineTagSearchResultActivity.resultAdapter;
        // With an adapter in place, the rows are appended to its items and the whole list is
        // refreshed; a null items list skips the append but still notifies. Example: after a
        // search, removeProgressItem empties [loading], then mode 1 with three tags leaves three
        // rows.
        if (tagResultAdapter != null) {
            List list2 = tagResultAdapter.items;
            if (list2 != null) {
                list2.addAll(arrayList);
            }
            timelineTagSearchResultActivity.resultAdapter.notifyDataSetChanged();
            return;
        }
        // With no adapter, a vertical LinearLayoutManager and a new TagResultAdapter holding just
        // these rows are installed; the activity is passed in two places, one of them as the
        // ResultListener.
        timelineTagSearchResultActivity.resultList.setLayoutManager(new LinearLayoutManager(timelineTagSearchResultActivity.resultList.getContext()));
        timelineTagSearchResultActivity.resultList.setAdapter(new TagResultAdapter(timelineTagSearchResultActivity, arrayList, timelineTagSearchResultActivity));
        // Read back from the view, so resultAdapter refers to the adapter just installed.
        timelineTagSearchResultActivity.resultAdapter = (TagResultAdapter) timelineTagSearchResultActivity.resultList.getAdapter();
    }

    public final class SearchErrorListener implements Response.ErrorListener {
        @Override
        public final void onErrorResponse(VolleyError apiError) {
            TimelineTagSearchResultActivity tagSearchResultActivity = TimelineTagSearchResultActivity.this;
            // Only handled while resumed: the loading row is removed and ErrorDisplay shows the
            // error, given focusHolder as its view.
            if (tagSearchResultActivity.isResumed) {
                ProgressData progressData = TimelineTagSearchResultActivity.progressItem;
                tagSearchResultActivity.removeProgressItem();
                new ErrorDisplay(apiError, tagSearchResultActivity.focusHolder).showError();
            }
        }
    }

    /**
     * Shows the keyboard 100 ms after searchInput gains focus, and hides it whenever the watched
     * view loses focus, using focusHolder's window token.
     */
    public final class SearchFocusListener implements View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(View view, boolean z) {
            TimelineTagSearchResultActivity tagSearchResultActivity = TimelineTagSearchResultActivity.this;
            if (z) {
                if (view == tagSearchResultActivity.searchInput) {
                    tagSearchResultActivity.handler.postDelayed(tagSearchResultActivity.showKeyboardTask, 100L);
                }
            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) tagSearchResultActivity.getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(tagSearchResultActivity.focusHolder.getWindowToken(), 2);
            }
        }
    }

    /**
     * Handles a tag search result while resumed. The loading row goes first; then a null tag list
     * ends handling, an empty list with no remaining rows shows emptyView in place of the list,
     * and anything else shows the list and appends the tags through mode 1.
     */
    public final class SearchSuccessListener implements Response.Listener {
        @Override
        public final void onResponse(Object obj) {
            Tags tags = (Tags) obj;
            TimelineTagSearchResultActivity tagSearchResultActivity = TimelineTagSearchResultActivity.this;
            if (tagSearchResultActivity.isResumed) {
                ProgressData progressData = TimelineTagSearchResultActivity.progressItem;
                tagSearchResultActivity.removeProgressItem();
                if (tags.getTags() == null) {
                    return;
                }
                // An empty result shows emptyView only when the list has no rows; if rows remain,
                // control falls through and mode 1 appends nothing. Example: adapter [loading]
                // loses its row, getItemCount is 0, so the list is hidden (8 is GONE) and
                // emptyView is shown (0 is VISIBLE).
                if (tags.getTags().size() == 0) {
                    TagResultAdapter tagResultAdapter = tagSearchResultActivity.resultAdapter;
                    if (tagResultAdapter == null || tagResultAdapter.getItemCount() == 0) {
                        tagSearchResultActivity.resultList.setVisibility(8);
                        tagSearchResultActivity.emptyView.setVisibility(0);
                        return;
                    }
                }
                tagSearchResultActivity.resultList.setVisibility(0);
                tagSearchResultActivity.emptyView.setVisibility(8);
                TimelineTagSearchResultActivity.updateResults(tagSearchResultActivity, 1, tags.getTags());
            }
        }
    }
}
