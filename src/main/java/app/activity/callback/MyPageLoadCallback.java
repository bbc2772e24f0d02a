package app.activity.callback;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/**
 * Stores the loaded profile and releases its reward token even while paused; a resumed screen
 * binds the profile and loads the own posts.
 */
public final class MyPageLoadCallback implements Response.Listener {
    public final MyPageActivity activity;

    public MyPageLoadCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        MyPageActivity activity = this.activity;
        activity.myProfile = (MyProfile) response;
        activity.rewardDispatcher.release(activity.rewardListenerA);
        if (!activity.isResumed) {
            return;
        }
        activity.swipeRefresh.setRefreshing(false);
        MyPageActivity.refreshProfileViews(activity);
        MyPageActivity.fetchProfile(activity);
        activity.photoDispatcher.release(activity.photoListenerB);
    }
}
