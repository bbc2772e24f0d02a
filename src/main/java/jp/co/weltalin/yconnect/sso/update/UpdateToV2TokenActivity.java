package jp.co.weltalin.yconnect.sso.update;

import android.os.Bundle;

import app.account.ui.AuthorizationFlow;
import app.account.ui.BaseLoginActivity;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;

/**
 * Moves a session of the version 1 endpoint to version 2: a prompt=none authorization on the
 * version 2 endpoint replaces the stored id token and tokens.
 */
public final class UpdateToV2TokenActivity extends BaseLoginActivity {
    public AuthorizationFlow loginFlow;

    @Override
    public SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.REFRESH_TOKEN_LOGIN;
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loginFlow = new AuthorizationFlow(this, this, "none", getLoginTypeDetail());
        loginFlow.startAuthorization();
    }

    @Override
    public final void onLoginError(YJLoginException exception) {
        finishLogin(null, false, false);
    }

    @Override
    public final void onLoginCanceled() {
        finishLogin(null, false, false);
    }
}
