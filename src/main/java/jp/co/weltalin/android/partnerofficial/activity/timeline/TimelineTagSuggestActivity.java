/*
 * Manages a selection of tags shown as a horizontal row of removable chips, above a list that
 * holds either used and hot tags or search results for query. onCreate reads the starting
 * selection from the intent, and onSaveInstanceState and onRestoreInstanceState carry it across
 * recreation under the same key. addTag and the chip click handler edit the selection and redraw
 * the chips with showTagChips. onResume either calls loadTags, which joins two requests with a
 * CompletionTracker before filling tagAdapter, or sends a search for query. A Debouncer drives the
 * same search from its own task, and onPause cancels it.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tag.ui.DividerItemDecoration;
import app.tag.ui.TagListAdapter;
import app.api.request.RequestDispatcher;
import app.api.request.SearchRequester;
import app.databinding.ActivityTimelineTagSuggestBinding;
import app.callback.ErrorCallback;
import app.handlers.ActivityClickListener;
import app.timeline.tagui.TagSuggestClickListener;
import app.timeline.tagui.TagSuggestRequestCallback;
import app.timeline.tagui.TagSuggestResultCallback;
import app.timeline.tagui.TagSuggestTextWatcher;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ParseError;
import app.request.UsedTagsRequest;
import app.search.callbacks.SearchFocusChangeListener;
import app.classification.CompletionTracker;
import app.classification.Debouncer;
import app.crypto2.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.TagHeaderData;
import jp.co.weltalin.android.partnerofficial.entity.TagListData;
import jp.co.weltalin.android.partnerofficial.http.response.Tags;
import jp.co.weltalin.android.partnerofficial.http.response.UsedTags;

/**
 * Acts as its own TagListListener and is handed to TagListAdapter in onCreate.
 */
public class TimelineTagSuggestActivity extends BaseActivity implements TagListAdapter.TagListListener {

    public static final int REQUEST_UNUSED = 0;
    /**
     * Selected tags in chip order; replaced whole by the intent extras or saved state, and kept
     * free of duplicate names by addTag.
     */
    public ArrayList selectedTags = new ArrayList();
    public ActivityTimelineTagSuggestBinding binding;
    /**
     * Empty after onCreate. onResume picks loadTags or a query search depending on PartnerUtils.isNullOrEmpty of this
     * value.
     */
    public String query;
    public Tags unusedTags;
    /**
     * Set by the used-tag callbacks in loadTags, reset to null when that request fails, and read
     * once both requests are done.
     */
    public UsedTags usedTags;
    /**
     * Set and cleared the same way by the hot-tag request in loadTags.
     */
    public Tags hotTags;
    /**
     * Created in onCreate with an empty list; loadTags replaces its filteredItems.
     * onSaveInstanceState and onRestoreInstanceState act only when it is non-null, which holds
     * once onCreate has finished.
     */
    public TagListAdapter tagAdapter;
    /**
     * Fires SuggestTaskCallback; cancelled in onPause and by the task itself after each run.
     */
    public Debouncer debouncer;

    /**
     * Views are checked one by one, with i set to each ID before its lookup, so the final
     * exception names the first missing view. The binding, listeners, adapter, starting selection
     * and debouncer are set up only when all are present.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131492960, null, false);
        int i = 2131296411;
        Button button = (Button) ViewFinder.find(inflate, 2131296411);
        if (button != null) {
            i = 2131296416;
            Button button2 = (Button) ViewFinder.find(inflate, 2131296416);
            if (button2 != null) {
                i = 2131296421;
                Button button3 = (Button) ViewFinder.find(inflate, 2131296421);
                if (button3 != null) {
                    i = 2131296614;
                    EditText editText = (EditText) ViewFinder.find(inflate, 2131296614);
                    if (editText != null) {
                        i = 2131296805;
                        ImageView imageView = (ImageView) ViewFinder.find(inflate, 2131296805);
                        if (imageView != null) {
                            RelativeLayout relativeLayout = (RelativeLayout) inflate;
                            i = 2131296993;
                            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewFinder.find(inflate, 2131296993);
                            if (horizontalScrollView != null) {
                                i = 2131297008;
                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.find(inflate, 2131297008);
                                if (relativeLayout2 != null) {
                                    i = 2131297010;
                                    LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, 2131297010);
                                    if (linearLayout != null) {
                                        i = 2131297223;
                                        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(inflate, 2131297223);
                                        if (recyclerView != null) {
                                            i = jp.co.weltalin.android.customlog.R.id.toolbar;
                                            Toolbar toolbar = (Toolbar) ViewFinder.find(inflate, jp.co.weltalin.android.customlog.R.id.toolbar);
                                            if (toolbar != null) {
                                                i = 2131297799;
                                                View find = ViewFinder.find(inflate, 2131297799);
                                                if (find != null) {
                                                    i = 2131297800;
                                                    View find2 = ViewFinder.find(inflate, 2131297800);
                                                    if (find2 != null) {
                                                        this.binding = new ActivityTimelineTagSuggestBinding(relativeLayout, button, button2, button3, editText, imageView, horizontalScrollView, relativeLayout2, linearLayout, recyclerView, toolbar, find, find2);
                                                        setContentView(relativeLayout);
                                                        ((Button) this.binding.deleteKeywordButton).setOnClickListener(new TagSuggestClickListener(this, 0));
                                                        ((Button) this.binding.resetTagButton).setOnClickListener(new ActivityClickListener(this, 29));
                                                        ((EditText) this.binding.tagInput).addTextChangedListener(new TagSuggestTextWatcher(this));
                                                        ((EditText) this.binding.tagInput).setOnFocusChangeListener(new SearchFocusChangeListener(this, 1));
                                                        ((Button) this.binding.setTagButton).setOnClickListener(new TagSuggestClickListener(this, 1));
                                                        ((RecyclerView) this.binding.tagList).setLayoutManager(new LinearLayoutManager(((RecyclerView) this.binding.tagList).getContext(), 1, false));
                                                        ((RecyclerView) this.binding.tagList).addItemDecoration(new DividerItemDecoration(this));
                                                        ((RecyclerView) this.binding.tagList).setItemAnimator(null);
                                                        // Starts empty; rows arrive from loadTags or the
                                                        // search callbacks.
                                                        this.tagAdapter = new TagListAdapter(this, new ArrayList(), this);
                                                        ((RecyclerView) this.binding.tagList).setAdapter(this.tagAdapter);
                                                        // Hides the keyboard when the tag list is touched
                                                        ((RecyclerView) this.binding.tagList).addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                                                            // On ACTION_DOWN (action 0) the keyboard is hidden
                                                            // with the window token of the view found by that
                                                            // ID. Returning false means nothing is intercepted,
                                                            // so taps and scrolls still reach the list.
                                                            @Override
                                                            public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                                                                if (motionEvent.getAction() == 0) {
                                                                    int unused = TimelineTagSuggestActivity.REQUEST_UNUSED;
                                                                    View findViewById = TimelineTagSuggestActivity.this.findViewById(2131296989);
                                                                    InputMethodManager inputMethodManager = (InputMethodManager) TimelineTagSuggestActivity.this.getSystemService("input_method");
                                                                    inputMethodManager.hideSoftInputFromWindow(findViewById.getWindowToken(), 0);
                                                                }
                                                                return false;
                                                            }
                                                        });
                                                        // The starting selection comes from the intent's
                                                        // bundle under bundle_key_tag_list; if the bundle or
                                                        // the list is missing, the field's empty list stays.
                                                        Bundle extras = RoutingManager.IntentExtras.getBundle(getIntent());
                                                        if (extras != null) {
                                                            ArrayList parcelableArrayList = extras.getParcelableArrayList("bundle_key_tag_list");
                                                            if (parcelableArrayList != null) {
                                                                this.selectedTags = parcelableArrayList;
                                                            }
                                                        }
                                                        // Drawn even when the selection is empty, which
                                                        // hides the chip container and divider.
                                                        showTagChips(this.selectedTags);
                                                        this.query = "";
                                                        this.debouncer = new Debouncer(new TimelineTagSuggestActivity$SuggestTaskCallback(this));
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
            }
        }
        // Reached when any lookup returns null; i holds that view's ID, turned into a resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Stops a pending debounced search from firing while paused; onResume reloads the list anyway.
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
     * Replaces selectedTags with the saved list, or with an empty list if none was saved, and
     * redraws the chips; the tagAdapter check limits this to after onCreate has set up the views.
     */
    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (this.tagAdapter != null) {
            ArrayList parcelableArrayList = bundle.getParcelableArrayList("bundle_key_tag_list");
            this.selectedTags = parcelableArrayList;
            if (parcelableArrayList == null) {
                parcelableArrayList = new ArrayList();
            }
            this.selectedTags = parcelableArrayList;
            showTagChips(parcelableArrayList);
        }
    }

    /**
     * Runs on every resume, so the list is reloaded each time the screen returns. The search here
     * passes query as it is, while the debounced task passes PartnerUtils.trimWhitespace of it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Example: query "" loads used and hot tags, while query " cat" is sent with its leading
        // space, since only the debounced task trims.
        if (PartnerUtils.isNullOrEmpty(this.query)) {
            loadTags();
        } else {
            String str = this.query;
            // A fresh requester per call, as in the debounced task.
            SearchRequester tagApiClient = new SearchRequester(REQUEST_CODE);
            tagApiClient.searchByQuery(new TagSuggestRequestCallback(this, this), new TagSuggestResultCallback(this), str);
        }
    }

    /**
     * Saves a copy of selectedTags under the key that onCreate and onRestoreInstanceState read, so
     * the chips survive recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.tagAdapter != null) {
            bundle.putParcelableArrayList("bundle_key_tag_list", new ArrayList<>(this.selectedTags));
        }
    }

    /**
     * Adds a tag unless one with an equal getName is already selected. Example: with [a, b],
     * adding b changes nothing, while adding c gives [a, b, c], redraws the chips and scrolls them
     * to the right end.
     */
    public final void addTag(Tag tag) {
        Iterator it = this.selectedTags.iterator();
        boolean z = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (tag.getName().equals(((Tag) it.next()).getName())) {
                z = true;
                break;
            }
        }
        if (z) {
            return;
        }
        this.selectedTags.add(tag);
        showTagChips(this.selectedTags);
        // The scroll is posted rather than run at once, so it happens after showTagChips has
        // returned with the new chip in the row; fullScroll(66) scrolls toward FOCUS_RIGHT, where
        // the newest chip sits.
        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                ((HorizontalScrollView) TimelineTagSuggestActivity.this.binding.selectedTagScrollView).fullScroll(66);
            }
        });
    }

    /**
     * Rebuilds the chip row from list, or hides the container and divider when list is null or
     * empty. Each call clears the scroll view and adds one new horizontal LinearLayout with a
     * TextView per tag, so chip IDs and indices follow the list's current order.
     */
    public final void showTagChips(List<Tag> list) {
        if (list != null && !list.isEmpty()) {
            this.binding.selectedTagContainer.setVisibility(0);
            this.binding.selectedTagDivider.setVisibility(0);
            // This pixel size serves both as the gap between a chip's text and its drawable and as
            // the extra right margin between chips.
            int dimenRes = (int) PartnerUtils.getDimenRes(2131165867);
            ((HorizontalScrollView) this.binding.selectedTagScrollView).removeAllViews();
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(0);
            for (int i = 0; i < list.size(); i++) {
                // IDs are looked up by name, starting at view_tag1 for index 0.
                int resourceId = PartnerUtils.getIdentifier("view_tag" + (i + 1), "id");
                TextView createStyledTagView = PartnerUtils.createTagView(this, list.get(i), 2131165865, 2131165380, 2131100328, 2131230836, null);
                // The drawable goes on the chip's right side only.
                createStyledTagView.setCompoundDrawablesWithIntrinsicBounds(null, null, PartnerUtils.getDrawableRes(2131230960), null);
                createStyledTagView.setCompoundDrawablePadding(dimenRes);
                createStyledTagView.setId(resourceId);
                // The chip's tag holds its list index; it stays correct because each removal
                // redraws every chip with fresh indices.
                createStyledTagView.setTag(Integer.valueOf(i));
                createStyledTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Example: with chips [x, y, z], tapping y removes index 1, redraws [x, z]
                        // with indices 0 and 1, and passes the new selection to tagAdapter.
                        int intValue = ((Integer) view.getTag()).intValue();
                        TimelineTagSuggestActivity.this.selectedTags.remove(intValue);
                        TimelineTagSuggestActivity tagSuggestActivity = TimelineTagSuggestActivity.this;
                        tagSuggestActivity.showTagChips(tagSuggestActivity.selectedTags);
                        tagSuggestActivity.tagAdapter.updateTags(tagSuggestActivity.selectedTags);
                    }
                });
                // WRAP_CONTENT (-2) in both directions; the right margin then grows by dimenRes to
                // space the chips apart.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + dimenRes, layoutParams.bottomMargin);
                createStyledTagView.setLayoutParams(layoutParams);
                linearLayout.addView(createStyledTagView);
            }
            ((HorizontalScrollView) this.binding.selectedTagScrollView).addView(linearLayout);
        } else {
            this.binding.selectedTagContainer.setVisibility(8);
            this.binding.selectedTagDivider.setVisibility(8);
        }
    }

    /**
     * Builds the default list from two requests, one for used tags and one for hot tags. Each
     * request releases its own token on success and on failure, so the merge runs even if one
     * request fails; a failed request leaves its field null, and its section is left out.
     */
    public final void loadTags() {
        final CompletionTracker completionTracker = new CompletionTracker();
        // Both tokens are taken before either request goes out.
        final CompletionTracker.Token acquire = completionTracker.acquire();
        final CompletionTracker.Token acquire2 = completionTracker.acquire();
        // Runs once both the used-tag and the hot-tag requests have finished
        completionTracker.onEmpty = new Runnable() {
            @Override
            public final void run() {
                final TimelineTagSuggestActivity tagSuggestActivity = TimelineTagSuggestActivity.this;
                // Results that land after a pause are dropped; the next onResume calls loadTags
                // again.
                if (tagSuggestActivity.isResumed) {
                    final ArrayList<TagListData> arrayList = new ArrayList<>();
                    UsedTags usedTags = tagSuggestActivity.usedTags;
                    // Each section gets its header only when it has tags. Example: 3 used tags and
                    // 0 hot tags give [used header, u1, u2, u3]; with neither, the list is empty.
                    if (usedTags != null && usedTags.getTags() != null && tagSuggestActivity.usedTags.getTags().size() > 0) {
                        arrayList.add(new TagHeaderData(PartnerUtils.getStringRes(2131821842)));
                        arrayList.addAll(tagSuggestActivity.usedTags.getTags());
                    }
                    Tags tags = tagSuggestActivity.hotTags;
                    if (tags != null && tags.getTags() != null && tagSuggestActivity.hotTags.getTags().size() > 0) {
                        arrayList.add(new TagHeaderData(PartnerUtils.getStringRes(2131821841)));
                        arrayList.addAll(tagSuggestActivity.hotTags.getTags());
                    }
                    TagListAdapter tagListAdapter = tagSuggestActivity.tagAdapter;
                    // filteredItems is replaced directly, then updateTags receives the current
                    // selection.
                    tagListAdapter.filteredItems = arrayList;
                    tagListAdapter.updateTags(tagSuggestActivity.selectedTags);
                }
            }
        };
        int requestCode = BaseActivity.REQUEST_CODE;
        RequestDispatcher requestDispatcher = new RequestDispatcher(requestCode);
        Response.Listener usedTagsCallback = new Response.Listener() {
            @Override
            public final void onResponse(Object obj) {
                UsedTags usedTags = (UsedTags) obj;
                TimelineTagSuggestActivity.this.usedTags = usedTags;
                completionTracker.release(acquire);
            }
        };
        ErrorCallback usedTagsErrorCallback = new ErrorCallback(this) {
            @Override
            public final void onErrorResponse(VolleyError apiError) {
                // The base ErrorCallback handling runs first, then the field is cleared, so a
                // result kept from an earlier load is not merged.
                super.onErrorResponse(apiError);
                TimelineTagSuggestActivity.this.usedTags = null;
                completionTracker.release(acquire);
            }
        };
        HashMap<String, String> usedTagsParams = new HashMap<>();
        usedTagsParams.put("results", String.valueOf(10));
        usedTagsParams.put("tag_types", "2");
        requestDispatcher.execute(new UsedTagsRequest(usedTagsErrorCallback, usedTagsCallback, usedTagsParams));
        // Hot tags go through SearchRequester.sendSearchRequest rather than the RequestDispatcher,
        // with their own parameter map.
        SearchRequester tagApiClient = new SearchRequester(requestCode);
        Response.Listener hotTagsCallback = new Response.Listener() {
            @Override
            public final void onResponse(Object obj) {
                Tags tags = (Tags) obj;
                TimelineTagSuggestActivity.this.hotTags = tags;
                completionTracker.release(acquire2);
            }
        };
        ErrorCallback hotTagsErrorCallback = new ErrorCallback(this) {
            @Override
            public final void onErrorResponse(VolleyError apiError) {
                // Same as the used-tag failure: base handling, then hotTags is cleared and the
                // second token is released.
                super.onErrorResponse(apiError);
                TimelineTagSuggestActivity.this.hotTags = null;
                completionTracker.release(acquire2);
            }
        };
        HashMap<String, String> hotTagsParams = new HashMap<>();
        hotTagsParams.put("type", "hot_tab");
        hotTagsParams.put("items_start_id", "");
        hotTagsParams.put("results", String.valueOf(7));
        tagApiClient.sendSearchRequest(hotTagsErrorCallback, hotTagsCallback, hotTagsParams);
    }
}
