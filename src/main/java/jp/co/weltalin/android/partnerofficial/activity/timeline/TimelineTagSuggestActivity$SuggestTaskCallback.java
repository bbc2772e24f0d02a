/*
 * Connects the debouncer to the tag suggestion screen: each onDebounce posts a new
 * SuggestTaskRunnable with runOnUiThread, so the search is started on the UI thread.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import app.classification.Debouncer;

public final class TimelineTagSuggestActivity$SuggestTaskCallback implements Debouncer.DebouncerListener {

    public final TimelineTagSuggestActivity activity;

    public TimelineTagSuggestActivity$SuggestTaskCallback(TimelineTagSuggestActivity tagSuggestActivity) {
        this.activity = tagSuggestActivity;
    }

    @Override
    public final void onDebounce() {
        this.activity.runOnUiThread(new TimelineTagSuggestActivity$SuggestTaskCallback$SuggestTaskRunnable(this));
    }
}
