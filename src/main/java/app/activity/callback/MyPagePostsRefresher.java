/*
 * Runnable that finishes a My Page posts refresh. It releases the refresh token on the list
 * dispatcher. Then, while resumed and with posts loaded, it stops the swipe-refresh spinner and
 * shows either a banner with a post click listener or the first post bound in my-profile mode.
 */
package app.activity.callback;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;

public final class MyPagePostsRefresher implements Runnable {

    public final MyPageActivity activity;

    public MyPagePostsRefresher(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Released first, so the dispatcher gets it even when the method returns early below.
        activity.listDispatcher.release(activity.listRefreshListener);
        if (!activity.isResumed) {
            return;
        }
        if (activity.searchPosts == null) {
            return;
        }
        activity.swipeRefresh.setRefreshing(false);
        // The first post is given the activity's own profile before it is bound below.
        if (!activity.searchPosts.getPosts().isEmpty()) {
            ((Post) activity.searchPosts.getPosts().get(0)).setProfile(activity.myProfile);
        }
        if (activity.searchPosts != null) {
            // A zero items-per-page value selects the banner; any other value binds the first
            // post.
            if (activity.searchPosts.getItemsPerPage() == 0) {
                MyPageActivity.setupBanner(activity.groupLayout,
                        2131821432,
                        2131821431,
                        2131821430,
                        new MyPagePostClickListener(activity));
                activity.groupLayout.setVisibility(View.VISIBLE);
                activity.extraLayout.setVisibility(View.GONE);
            } else {
                activity.postItem.bind((Post) activity.searchPosts.getPosts().get(0), PostItemView.DisplayMode.MY_PROFILE);
                activity.groupLayout.setVisibility(View.GONE);
                activity.extraLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
