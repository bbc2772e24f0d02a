package app.activity.callback;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/**
 * Keeps the profile the server returned after a field was saved; a resumed screen rebinds it.
 */
public final class MyPageUpdateCallback implements Response.Listener {
    public final MyPageActivity activity;

    public MyPageUpdateCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        MyPageActivity activity = this.activity;
        activity.myProfile = (MyProfile) response;
        if (activity.isResumed) {
            MyPageActivity.refreshProfileViews(activity);
        }
    }
}
