package app.activity.callback;

import android.view.View;

import app.api.request.RequestDispatcher;
import app.request.PostCountRequest;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

/**
 * Shown when the user has no posts yet: shows the loading section while the remaining post count
 * is checked. PostCountCallback then opens the post screen, and it or MyPageErrorCallback hides
 * the section again.
 */
public final class MyPagePostClickListener implements View.OnClickListener {
    public final MyPageActivity myPageActivity;

    public MyPagePostClickListener(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        MyPageActivity activity = this.myPageActivity;
        activity.profileSection.setVisibility(View.VISIBLE);
        new RequestDispatcher(BaseActivity.REQUEST_CODE).execute(
                new PostCountRequest(new PostCountCallback(activity), new MyPageErrorCallback(activity, activity)));
    }
}
