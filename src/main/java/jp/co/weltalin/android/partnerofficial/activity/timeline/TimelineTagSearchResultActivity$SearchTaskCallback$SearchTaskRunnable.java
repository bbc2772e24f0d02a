/*
 * Runs one debounced tag search on the UI thread. It drops the current result adapter and trims
 * the activity's query. For a non-empty query it shows a lone loading row, then sends the search
 * with the activity's success and error listeners, which later remove that row. The debouncer is
 * cancelled on both paths.
 */
package jp.co.weltalin.android.partnerofficial.activity.timeline;

import androidx.activity.PartnerUtils;

import app.api.request.SearchRequester;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;

public final class TimelineTagSearchResultActivity$SearchTaskCallback$SearchTaskRunnable implements Runnable {

    public final TimelineTagSearchResultActivity$SearchTaskCallback callback;

    public TimelineTagSearchResultActivity$SearchTaskCallback$SearchTaskRunnable(TimelineTagSearchResultActivity$SearchTaskCallback searchTaskCallback) {
        this.callback = searchTaskCallback;
    }

    @Override
    public final void run() {
        TimelineTagSearchResultActivity timelineTagSearchResultActivity = this.callback.activity;
        ProgressData progressData = TimelineTagSearchResultActivity.progressItem;
        // Dropping the adapter makes updateResults build a fresh one below instead of appending to
        // the previous query's rows.
        timelineTagSearchResultActivity.resultList.setAdapter(null);
        timelineTagSearchResultActivity.resultAdapter = null;
        TimelineTagSearchResultActivity tagSearchResultActivity = this.callback.activity;
        String trimWhitespace = PartnerUtils.trimWhitespace(tagSearchResultActivity.query);
        if (trimWhitespace.isEmpty()) {
            tagSearchResultActivity.debouncer.cancel();
            return;
        }
        // resultAdapter is null here, so mode 0 creates a new adapter whose only row is
        // progressItem.
        TimelineTagSearchResultActivity.updateResults(tagSearchResultActivity, 0, new ArrayList());
        if (tagSearchResultActivity.tagApiClient == null) {
            tagSearchResultActivity.tagApiClient = new SearchRequester(BaseActivity.REQUEST_CODE);
        }
        tagSearchResultActivity.tagApiClient.searchByQuery(tagSearchResultActivity.new SearchErrorListener(), tagSearchResultActivity.new SearchSuccessListener(), trimWhitespace);
        tagSearchResultActivity.debouncer.cancel();
    }
}
