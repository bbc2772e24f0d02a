package zerotap;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.Loader;

import app.account.ui.SwitchAccount;
import cookie.CookieRequest;
import jp.co.weltalin.yconnect.sso.IssueCookieException;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import token.ResultReceiver;
import token.TokenCallback;

/**
 * Cookie step of a zero tap login, run by a loader off the main thread: the id token and snonce of
 * the args are exchanged for the login cookies of the web session. The result is null on success,
 * else the name of the IssueCookieError. Success starts the zero tap login, an error goes to the
 * listener.
 */
public final class TokenLoaderCallbacks extends TokenCallback {

    public TokenLoaderCallbacks(Context appContext, ZeroTapLoginListener listener) {
        super(appContext, new ResultReceiver() {
            @Override
            public void onLoginSuccess() {
                listener.onZeroTapStart();
            }

            @Override
            public void onAuthorizationError(String error) {
                listener.onZeroTapError(error);
            }
        });
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return new CookieLoader(appContext, args);
    }

    public static final class CookieLoader extends TokenLoader {
        public CookieLoader(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected String load() {
            CookieRequest request = new CookieRequest(args.getString("idToken"), args.getString("snonce"),
                    args.getString("loginType"), args.getString("redirectUri"), args.getString("clientId"),
                    args.getString("sdk"), (SSOLoginTypeDetail) args.getSerializable("loginTypeDetail"),
                    args.getInt("version"));
            try {
                SwitchAccount.Companion.issueCookie((Application) getContext().getApplicationContext(), request);
                return null;
            } catch (IssueCookieException e) {
                return e.getError().name();
            }
        }
    }
}
