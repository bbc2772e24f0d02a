package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

import network.ApiCallbacks;

public final class RelationCallback implements ApiCallbacks.ResultCallback {

    public final MyPageActivity activity;

    public RelationCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the relation with no resumed check, then releases listListenerA on
     * relationDispatcher, so both happen even while paused.
     */
    @Override
    public final void onSuccess(Object response) {

        activity.relation = (Relation) response;
        activity.relationDispatcher.release(activity.listListenerA);
    }

}
