/*
 * Success listener for a sent like: it casts the response to PostNiceRest and calls
 * ProfileHelper.resetTimestamps. It then passes the response to the NiceAddCallback it was built
 * with, so the reset has already run when the callback starts.
 */
package app.api.request;

import app.activity.callback.NiceAddCallback;
import app.common.ui.ProfileHelper;
import jp.co.weltalin.android.partnerofficial.entity.PostNiceRest;
import com.android.volley.Response;

/**
 * いいね！送信成功リスナー
 */
public final class PostNiceRestListener implements Response.Listener {

    public final Response.Listener activity;

    public PostNiceRestListener(NiceAddCallback activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        PostNiceRest rest = (PostNiceRest) response;

        ProfileHelper.resetTimestamps();

        // 成功レスポンス
        activity.onResponse(rest);
    }

}
