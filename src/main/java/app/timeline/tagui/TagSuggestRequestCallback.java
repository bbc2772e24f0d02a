/*
 * Error listener for the tag suggestion request. After the inherited error handling runs, it
 * clears the activity's stored unused tags, so a failed load leaves no earlier result cached
 * there.
 */
package app.timeline.tagui;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSuggestActivity;

import com.android.volley.VolleyError;

public final class TagSuggestRequestCallback extends ErrorCallback {
    public final TimelineTagSuggestActivity activity;

    public TagSuggestRequestCallback(TimelineTagSuggestActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.unusedTags = null;
    }
}
