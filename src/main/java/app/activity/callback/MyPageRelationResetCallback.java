/*
 * Error counterpart of MyPageRelationCallback: it sets partnerRelation to null and still releases
 * listListenerB, so the dispatcher is released on failure too. With partnerRelation null,
 * MyPageUiUpdateTask hides faceSection and contentLayout.
 */
package app.activity.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

public final class MyPageRelationResetCallback implements Response.ErrorListener {

    public final MyPageActivity myPageActivity;

    public MyPageRelationResetCallback(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        MyPageActivity activity = this.myPageActivity;
        activity.partnerRelation = null;
        activity.listDispatcher.release(activity.listListenerB);
    }
}
