/*
 * Click listener on the search condition screen whose kind picks the action: kind 0 closes the
 * activity, and every other kind passes the view to the activity's onClick.
 */
package app.search.callbacks;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;

public final class SearchFinishClickListener implements View.OnClickListener {
    private final int index;
    private final SearchConditionActivity activity;

    public SearchFinishClickListener(SearchConditionActivity target, int kind) {
        this.index = kind;
        this.activity = target;
    }

    public void onClick(View view) {
        switch (index) {
            case 0:
                // finish runs without setResult, unlike the save path in SearchResultCallback.
                activity.finish();
                return;
            case 1:
                activity.onClick(view);
                return;
            case 2:
                activity.onClick(view);
                return;
            default:
                activity.onClick(view);
                return;
        }
    }
}
