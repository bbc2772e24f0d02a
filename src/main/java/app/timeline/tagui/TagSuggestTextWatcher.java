/*
 * Watches the tag input on the suggestion screen. A changed non-empty query schedules a debounced
 * lookup 500 ms later, while clearing the text reloads the tag list at once and cancels any
 * pending lookup.
 */
package app.timeline.tagui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.activity.PartnerUtils;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSuggestActivity;

public final class TagSuggestTextWatcher implements TextWatcher {
    public final TimelineTagSuggestActivity activity;

    public TagSuggestTextWatcher(TimelineTagSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.debouncer == null) return;
        // A null query never equals the text, so a change with no stored query always proceeds;
        // identical text is ignored to avoid redundant scheduling.
        if (activity.query != null && activity.query.equals(s.toString())) return;
        activity.query = s.toString();
        if (PartnerUtils.isNullOrEmpty(activity.query)) {
            activity.loadTags();
            activity.debouncer.cancel();
            return;
        }
        activity.debouncer.schedule(500L);
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
