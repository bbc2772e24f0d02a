package app.timeline.tagui;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineArticleActivity;

import api.ApiError;
import callback.ErrorCallback;

public final class ArticleProfileTask extends ErrorCallback {

    public final TimelineArticleActivity activity;

    public ArticleProfileTask(TimelineArticleActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public final void onError(ApiError apiError) {
        // The base class handles the error first. The profile is cleared and the view refreshed
        // only while isActive() holds.
        super.onError(apiError);
        if (!isActive()) {
            return;
        }
        TimelineArticleActivity timelineArticleActivity = this.activity;
        timelineArticleActivity.profile10 = null;
        timelineArticleActivity.updateProfileView();
    }
}
