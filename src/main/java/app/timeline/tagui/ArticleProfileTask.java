/*
 * Error side of the article screen's profile request: the ErrorCallback base handles the error
 * first, then, only while isActive() reports true, the screen's stored profile is cleared and its
 * profile view redrawn without profile data.
 */
package app.timeline.tagui;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineArticleActivity;

import com.android.volley.VolleyError;
import app.callback.ErrorCallback;

public final class ArticleProfileTask extends ErrorCallback {

    public final TimelineArticleActivity activity;

    public ArticleProfileTask(TimelineArticleActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        // The base handling runs even when the screen is no longer active; only the screen update
        // below is skipped.
        super.onErrorResponse(apiError);
        if (!isActive()) {
            return;
        }
        TimelineArticleActivity timelineArticleActivity = this.activity;
        timelineArticleActivity.myProfile = null;
        timelineArticleActivity.updateProfileView();
    }
}
