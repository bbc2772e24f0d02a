package app.chrome.tabs;

import app.account.ui.AuthorizationFlow;
import app.account.ui.BaseLoginActivity;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import zerotap.ZeroTapLoginListener;

/**
 * Ends the zero tap retry of a Chrome login: with the cookies in place the authorization runs
 * without a prompt, and an error finishes the login.
 */
public final class ZeroTapLoginCallback implements ZeroTapLoginListener {
    public final BaseLoginActivity activity;

    public ZeroTapLoginCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onZeroTapStart() {
        new AuthorizationFlow(activity, activity, "none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN).startAuthorization();
    }

    @Override
    public final void onZeroTapError(String error) {
        activity.finishLogin(null, true, false);
    }
}
