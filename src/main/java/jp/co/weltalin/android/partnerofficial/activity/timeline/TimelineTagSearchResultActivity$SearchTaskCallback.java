/*
 * Connects the debouncer to the tag search screen: each onDebounce posts a new SearchTaskRunnable
 * through runOnUiThread, so the list and adapter are only changed on the UI thread.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import app.classification.Debouncer;

public final class TimelineTagSearchResultActivity$SearchTaskCallback implements Debouncer.DebouncerListener {

    public final TimelineTagSearchResultActivity activity;

    public TimelineTagSearchResultActivity$SearchTaskCallback(TimelineTagSearchResultActivity tagSearchResultActivity) {
        this.activity = tagSearchResultActivity;
    }

    @Override
    public final void onDebounce() {
        this.activity.runOnUiThread(new TimelineTagSearchResultActivity$SearchTaskCallback$SearchTaskRunnable(this));
    }
}
