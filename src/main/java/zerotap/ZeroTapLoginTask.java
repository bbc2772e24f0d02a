package zerotap;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import auth.idtoken.IdToken;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * Starts a zero tap login from an id token shared by another app (or stored for the account) and
 * the session's snonce: the cookie step runs in the activity's loader and reports to listener.
 */
public final class ZeroTapLoginTask {
    public ZeroTapLoginListener listener;

    public final void login(FragmentActivity activity, String idToken, String snonce, SSOLoginTypeDetail loginTypeDetail) {
        int version;
        try {
            version = new IdToken(idToken).getVersion();
        } catch (IdTokenException e) {
            listener.onZeroTapError("INVALID_IDTOKEN_ERROR");
            return;
        }
        YJLoginManager loginManager = YJLoginManager.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("idToken", idToken);
        bundle.putString("snonce", snonce);
        bundle.putString("loginType", "zerotap");
        bundle.putString("redirectUri", loginManager.getCustomUriScheme());
        bundle.putString("clientId", loginManager.getClientId());
        bundle.putString("sdk", "6.8.2");
        bundle.putSerializable("loginTypeDetail", loginTypeDetail);
        bundle.putInt("version", version);
        TokenLoaderCallbacks callbacks = new TokenLoaderCallbacks(activity.getApplicationContext(), listener);
        LoaderManager.getInstance(activity).restartLoader(0, bundle, callbacks);
    }
}
