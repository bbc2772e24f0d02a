/*
 * Receives the remaining post count for My Page and acts only while the activity is resumed. A
 * positive getRestCount opens the timeline post screen for a result, with that count in its
 * bundle. A count of zero or less shows the limit dialog instead.
 */
package app.activity.callback;

import androidx.activity.PartnerUtils;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.PostCount;

/**
 * Opens the post screen when posts remain; otherwise the fragment manager is handed to PartnerUtils.showPostLimitDialog.
 */
public final class PostCountCallback implements Response.Listener {

    public final MyPageActivity myPageActivity;

    public PostCountCallback(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        PostCount postCount = (PostCount) obj;
        MyPageActivity activity = this.myPageActivity;
        if (activity.isResumed) {
            boolean canPost = true;
            // Only a count of 0 or below blocks posting; e.g. a count of 1 still opens the post
            // screen.
            if (postCount.getRestCount() <= 0) {
                canPost = false;
            }
            if (canPost) {
                RoutingManager.startForResultWithBundle(activity, RoutingManager.Key.TIMELINE_POST, TimelinePostActivity.createPostBundle(postCount.getRestCount(), null));
            } else {
                PartnerUtils.showPostLimitDialog(activity.getSupportFragmentManager());
            }
            // profileSection is hidden in both outcomes, after the screen or dialog has been
            // requested.
            activity.profileSection.setVisibility(8);
        }
    }
}
