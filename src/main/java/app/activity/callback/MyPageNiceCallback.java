package app.activity.callback;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;

/**
 * Shows the remaining like count on the second status card while the screen is resumed.
 */
public final class MyPageNiceCallback implements Response.Listener {
    public final MyPageActivity activity;

    public MyPageNiceCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        final GetNiceRest nice = (GetNiceRest) response;
        if (activity.isResumed) {
            MyPageActivity.showSecondCardStatus(activity, String.valueOf(nice.getLimit()));
        }
    }
}
