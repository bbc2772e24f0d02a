/*
 * Click listener that SearchConditionRefreshTask puts on the read-only query field, so every tap
 * opens showMaleOptionDialog instead of allowing text entry.
 */
package app.search.callbacks;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

public final class SearchLaunchClickListener implements View.OnClickListener {
    private final SearchConditionActivity activity;

    public SearchLaunchClickListener(SearchConditionActivity target) {
        this.activity = target;
    }

    public void onClick(View view) {
        activity.showMaleOptionDialog();
    }
}
