package zerotap;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import app.account.ui.SwitchAccount;
import cookie.CookieRequest;
import jp.co.weltalin.yconnect.sso.IssueCookieException;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * Cookie step of a zero tap login, run by a loader off the main thread: the id token and snonce of
 * the args are exchanged for the login cookies of the web session. The result is null on success,
 * else the name of the IssueCookieError.
 */
public final class TokenLoaderCallbacks implements LoaderManager.LoaderCallbacks<String> {
    public final Context appContext;
    public final ZeroTapLoginListener listener;

    public TokenLoaderCallbacks(Context appContext, ZeroTapLoginListener listener) {
        this.appContext = appContext;
        this.listener = listener;
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return new CookieLoader(appContext, args);
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String error) {
        if (error == null) {
            listener.onZeroTapStart();
        } else {
            listener.onZeroTapError(error);
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    public static final class CookieLoader extends AsyncTaskLoader<String> {
        public final Bundle args;
        public String result;
        public boolean loaded;

        public CookieLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        protected void onStartLoading() {
            if (loaded) {
                deliverResult(result);
            } else {
                forceLoad();
            }
        }

        @Override
        public String loadInBackground() {
            CookieRequest request = new CookieRequest(args.getString("idToken"), args.getString("snonce"),
                    args.getString("loginType"), args.getString("redirectUri"), args.getString("clientId"),
                    args.getString("sdk"), (SSOLoginTypeDetail) args.getSerializable("loginTypeDetail"),
                    args.getInt("version"));
            try {
                SwitchAccount.Companion.issueCookie((Application) getContext().getApplicationContext(), request);
                result = null;
            } catch (IssueCookieException e) {
                result = e.getError().name();
            }
            loaded = true;
            return result;
        }
    }
}
