/*
 * Receives the user's profile for the post list. When the activity is resumed and a profile
 * arrived, it gives the profile to the list adapter and then starts loading posts, so posts load
 * only after the adapter has a profile.
 */
package app.menu;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public final class MyPageProfileCallback implements Response.Listener {

    public final MyPagePostActivity activity;

    public MyPageProfileCallback(MyPagePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        MyProfile myProfile = (MyProfile) response;
        MyPagePostActivity activity = this.activity;
        if (activity.isResumed && myProfile != null) {
            activity.adapter.profile = myProfile;
            activity.loadPosts();
        }
    }
}
