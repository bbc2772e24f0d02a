/*
 * Stores the Relation response in partnerRelation and then releases listListenerB on the
 * activity's listDispatcher. MyPageRelationResetCallback is the error counterpart and releases the
 * same listener, so the dispatcher is released whether the request succeeds or fails.
 */
package app.activity.callback;

import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

public final class MyPageRelationCallback implements Response.Listener {

    public final MyPageActivity myPageActivity;

    public MyPageRelationCallback(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        Relation relation = (Relation) obj;
        MyPageActivity activity = this.myPageActivity;
        activity.partnerRelation = relation;
        activity.listDispatcher.release(activity.listListenerB);
    }
}
