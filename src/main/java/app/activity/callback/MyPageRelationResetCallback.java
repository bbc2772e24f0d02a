package app.activity.callback;

import app.network.ApiCallbacks;
import app.network.ApiError;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;

/**
 * On any error this clears partnerRelation and dispatches listListenerB, the same dispatch
 * MyPageRelationCallback makes on success.
 */
public final class MyPageRelationResetCallback implements ApiCallbacks.ErrorListener {

    public final MyPageActivity myPageActivity;

    public MyPageRelationResetCallback(MyPageActivity myPageActivity) {
        this.myPageActivity = myPageActivity;
    }

    @Override
    public final void onErrorResponse(ApiError apiError) {
        MyPageActivity activity = this.myPageActivity;
        activity.partnerRelation = null;
        activity.listDispatcher.dispatch(activity.listListenerB);
    }
}
