/*
 * On a failed request, sets the activity's relation to null and releases listListenerA on
 * listDispatcher. With relation null, MyPageUiUpdateTask hides settingsSection and shows
 * mainPhotoBadge unless the R012 flag is set.
 */
package app.activity.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

public final class MyPageRelationClearCallback implements Response.ErrorListener {

    public final MyPageActivity myPageActivity;

    public MyPageRelationClearCallback(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        MyPageActivity activity = this.myPageActivity;
        activity.relation = null;
        activity.listDispatcher.release(activity.listListenerA);
    }
}
