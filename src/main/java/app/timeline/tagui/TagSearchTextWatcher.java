/*
 * Reacts to edits of the tag search text by storing the new query on the activity. When the text
 * becomes empty it resets the result list; otherwise it schedules a debounced search 500 ms later.
 */
package app.timeline.tagui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.PartnerUtils;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSearchResultActivity;

public final class TagSearchTextWatcher implements TextWatcher {
    public final TimelineTagSearchResultActivity activity;

    public TagSearchTextWatcher(TimelineTagSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.debouncer == null) return;
        // Unchanged text is ignored, so no extra search is scheduled.
        if (s.toString().equals(activity.query)) return;
        activity.query = s.toString();
        if (PartnerUtils.isNullOrEmpty(activity.query)) {
            activity.removeProgressItem();
            activity.resultList.setAdapter(null);
            activity.resultAdapter = null;
            // Cancelling here stops a search scheduled for the previous non-empty text from
            // repopulating the list after it was cleared.
            activity.debouncer.cancel();
            activity.resultList.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            return;
        }
        activity.debouncer.schedule(500L);
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
