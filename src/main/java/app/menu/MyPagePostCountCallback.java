/*
 * Receives the user's post count on the post list screen. When the activity is resumed, a positive
 * remaining count opens the timeline post screen for a result, passing that count and an empty
 * list. Zero or less shows the post-limit dialog instead. The footer is hidden in both cases.
 */
package app.menu;

import android.view.View;

import java.util.ArrayList;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.PostCount;

public final class MyPagePostCountCallback implements Response.Listener {

    public final MyPagePostActivity activity;

    public MyPagePostCountCallback(MyPagePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        PostCount postCount = (PostCount) response;
        MyPagePostActivity activity = this.activity;
        if (activity.isResumed) {
            // Example: a rest count of 1 opens the post screen, and 0 shows the limit dialog.
            boolean hasRestCount = postCount.getRestCount() > 0;
            if (hasRestCount) {
                RoutingManager.Key key = RoutingManager.Key.TIMELINE_POST;
                ArrayList arrayList = new ArrayList();
                RoutingManager.startForResultWithBundle(activity, key,
                        TimelinePostActivity.createPostBundle(postCount.getRestCount(), arrayList));
            } else {
                androidx.activity.PartnerUtils.showPostLimitDialog(activity.getSupportFragmentManager());
            }
            activity.footerLayout.setVisibility(View.GONE);
        }
    }
}
