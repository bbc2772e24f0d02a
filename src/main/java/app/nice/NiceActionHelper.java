package app.nice;

import java.util.Map;

import app.api.request.FavoriteRequest;
import app.callback.ErrorCallback;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

/**
 * Sends a nice (PUT /relation/nice) from a list row's nice button on behalf of the signed-in member.
 */
public final class NiceActionHelper {
    public final MyProfile myProfile;
    public final Response.Listener callback;
    public FavoriteRequest request;

    public NiceActionHelper(MyProfile myProfile, Response.Listener callback) {
        this.myProfile = myProfile;
        this.callback = callback;
    }

    /**
     * @param spaceId   the screen the nice is sent from, sent as its referrer
     * @param logParams the page's log parameters, used when spaceId is empty
     */
    public final void sendNice(BaseActivity activity, String spaceId, Profile profile, Map<String, String> logParams) {
        if (profile == null) {
            return;
        }
        if (request == null) {
            request = new FavoriteRequest(BaseActivity.REQUEST_CODE);
        }
        String refScreen = spaceId;
        if ((refScreen == null || refScreen.isEmpty()) && logParams != null) {
            refScreen = logParams.get("page");
        }
        request.postNice(new ErrorCallback(activity), callback, profile.getPid(), "1", null, refScreen);
    }
}
