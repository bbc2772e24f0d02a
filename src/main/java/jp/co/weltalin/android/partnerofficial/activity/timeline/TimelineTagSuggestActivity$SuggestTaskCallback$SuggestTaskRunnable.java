package jp.co.weltalin.android.partnerofficial.activity.timeline;

import androidx.activity.q_2;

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
        String trimWhitespace = q_2.D1(this.callback.activity.query);
        boolean isEmpty = q_2.p0(trimWhitespace);
        TimelineTagSuggestActivity timelineTagSuggestActivity = this.callback.activity;
        if (!isEmpty) {
            SearchRequester tagApiClient = new SearchRequester(BaseActivity.REQUEST_CODE);
            tagApiClient.searchByQuery(new TagSuggestRequestCallback(timelineTagSuggestActivity, timelineTagSuggestActivity), new TagSuggestResultCallback(timelineTagSuggestActivity), trimWhitespace);
        }
        timelineTagSuggestActivity.debouncer.cancel();
    }
}
