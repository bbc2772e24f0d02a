/*
 * Success listener for saving search conditions. If the activity is still resumed, it sets result
 * -1 (Activity.RESULT_OK) and finishes. Otherwise the response is ignored and the screen stays as
 * it is.
 */
package app.search.callbacks;

import jp.co.weltalin.android.partnerofficial.activity.search.SearchConditionActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import com.android.volley.Response;

public final class SearchResultCallback implements Response.Listener {
    private final SearchConditionActivity activity;

    public SearchResultCallback(SearchConditionActivity target) {
        this.activity = target;
    }

    @Override
    public void onResponse(Object data) {
        MyProfile myProfile = (MyProfile) data;
        if (activity.isResumed) {
            activity.setResult(-1);
            activity.finish();
        }
    }
}
