/*
 * Runs one debounced tag suggestion search on the UI thread. It trims the activity's query and,
 * when the result is neither null nor empty, sends it with callbacks that are given the activity.
 * Unlike the search screen's task, it leaves the current list untouched. The debouncer is
 * cancelled whether or not a request was sent.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import androidx.activity.PartnerUtils;

import app.api.request.SearchRequester;
import app.timeline.tagui.TagSuggestRequestCallback;
import app.timeline.tagui.TagSuggestResultCallback;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;

public final class TimelineTagSuggestActivity$SuggestTaskCallback$SuggestTaskRunnable implements Runnable {

    public final TimelineTagSuggestActivity$SuggestTaskCallback callback;

    public TimelineTagSuggestActivity$SuggestTaskCallback$SuggestTaskRunnable(TimelineTagSuggestActivity$SuggestTaskCallback suggestTaskCallback) {
        this.callback = suggestTaskCallback;
    }

    @Override
    public final void run() {
        String trimWhitespace = PartnerUtils.trimWhitespace(this.callback.activity.query);
        boolean isEmpty = PartnerUtils.isNullOrEmpty(trimWhitespace);
        TimelineTagSuggestActivity timelineTagSuggestActivity = this.callback.activity;
        if (!isEmpty) {
            // A new requester is built for each run, and none is kept on the activity.
            SearchRequester tagApiClient = new SearchRequester(BaseActivity.REQUEST_CODE);
            tagApiClient.searchByQuery(new TagSuggestRequestCallback(timelineTagSuggestActivity, timelineTagSuggestActivity), new TagSuggestResultCallback(timelineTagSuggestActivity), trimWhitespace);
        }
        timelineTagSuggestActivity.debouncer.cancel();
    }
}
