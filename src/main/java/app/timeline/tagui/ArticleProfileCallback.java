/*
 * Receives a MyProfile from a Volley request and hands it to the timeline article screen, which
 * stores it and redraws its profile view; a response that arrives after the screen stops being
 * resumed is dropped.
 */
package app.timeline.tagui;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineArticleActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class ArticleProfileCallback implements Response.Listener {

    public final TimelineArticleActivity activity;

    public ArticleProfileCallback(TimelineArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object result) {
        MyProfile myProfile = (MyProfile) result;
        TimelineArticleActivity timelineArticleActivity = this.activity;
        // Only a resumed screen is updated, so a late response never touches the views of a paused
        // screen.
        if (timelineArticleActivity.isResumed) {
            timelineArticleActivity.myProfile = myProfile;
            timelineArticleActivity.updateProfileView();
        }
    }
}
