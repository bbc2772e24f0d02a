/*
 * Stores the Relation response on My Page and releases the first list token on the list
 * dispatcher, with no resume check; RewardPhotoUploadCallback later reads this relation.
 */
package app.activity.callback;

import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;

import com.android.volley.Response;

public final class RelationCallback implements Response.Listener {

    public final MyPageActivity activity;

    public RelationCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {

        activity.relation = (Relation) response;
        activity.listDispatcher.release(activity.listListenerA);
    }

}
