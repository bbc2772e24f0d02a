package app.timeline.tagui;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineArticleActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class ArticleProfileCallback implements api.ApiCallbacks.ResultCallback {

    public final TimelineArticleActivity activity;

    public ArticleProfileCallback(TimelineArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        MyProfile myProfile = (MyProfile) result;
        TimelineArticleActivity timelineArticleActivity = this.activity;
        // A result that arrives while the activity is not resumed is dropped. profile10 and the
        // view stay unchanged.
        if (timelineArticleActivity.isResumed) {
            timelineArticleActivity.profile10 = myProfile;
            timelineArticleActivity.updateProfileView();
        }
    }
}
