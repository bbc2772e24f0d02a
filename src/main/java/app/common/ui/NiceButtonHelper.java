package app.common.ui;

import java.util.Map;

import app.api.request.FavoriteRequest;
import app.callback.ErrorCallback;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

/**
 * Sends a like (PUT /relation/nice) from a list row's like button.
 */
public final class NiceButtonHelper {
    public final Response.Listener callback;
    public final ErrorCallback errorCallback;
    public FavoriteRequest request;

    public NiceButtonHelper(Response.Listener callback, ErrorCallback errorCallback) {
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    /**
     * @param pageParams the page's log parameters; "page" names the screen the like is sent from
     * @param message    an optional message sent with the like
     */
    public final void sendNice(BaseActivity activity, Map<String, String> pageParams, Profile profile, String message) {
        if (profile == null) {
            return;
        }
        if (request == null) {
            request = new FavoriteRequest(BaseActivity.REQUEST_CODE);
        }
        String refScreen = pageParams == null ? null : pageParams.get("page");
        request.postNice(errorCallback, callback, profile.getPid(), "1", message, refScreen);
    }
}
