package token;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import account.storage.AccountStorage;
import app.tracking.AuthHelper;
import auth.idtoken.IdToken;
import auth.yconnect.AccessToken;
import auth.yconnect.AuthorizationCodeRequest;
import jp.co.weltalin.android.yas.core.AuthorizationUris;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

/**
 * Token step of a login, run by a loader off the main thread: the id_token of the authorization
 * response is checked (AuthHelper: signature with the published key, issuer, audience, nonce,
 * expiry, c_hash of the code), the code is exchanged for tokens with the PKCE verifier, and the
 * tokens become the current account's. The result is null on success, else an error code.
 * zerotap.TokenLoaderCallbacks runs its cookie step through this with its own loader.
 */
public class TokenCallback implements LoaderManager.LoaderCallbacks<String> {
    public final Context appContext;
    public final ResultReceiver receiver;

    public TokenCallback(Context appContext, ResultReceiver receiver) {
        this.appContext = appContext;
        this.receiver = receiver;
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return new TokenLoader(appContext, args);
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String error) {
        if (error == null) {
            receiver.onLoginSuccess();
        } else {
            receiver.onAuthorizationError(error);
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    public static class TokenLoader extends AsyncTaskLoader<String> {
        public final Bundle args;
        public String result;
        public boolean loaded;

        public TokenLoader(Context context, Bundle args) {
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
            result = load();
            loaded = true;
            return result;
        }

        /** The step itself; null on success, else the error code. */
        protected String load() {
            return exchange(getContext(), args.getString("code"), args.getString("id_token"), args.getString("nonce"));
        }
    }

    /** The whole token step; returns null on success, else the error code. */
    public static String exchange(Context context, String code, String idToken, String nonce) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        String clientId = loginManager.getClientId();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(idToken) || TextUtils.isEmpty(nonce)) {
            return "invalid_request";
        }
        if (!AuthHelper.verifyAndMatch(idToken, clientId, nonce, code)) {
            return "invalid_id_token";
        }
        String codeVerifier;
        synchronized (AuthorizationUris.class) {
            codeVerifier = AuthorizationUris.codeVerifier;
        }
        AuthorizationCodeRequest request = new AuthorizationCodeRequest(code, loginManager.getCustomUriScheme(), clientId, codeVerifier);
        try {
            request.exchange();
        } catch (RefreshTokenException e) {
            return TextUtils.isEmpty(e.error) ? "system_error" : e.error;
        }
        AccessToken token = request.token;
        long serverTime = request.client.dateSeconds != 0 ? request.client.dateSeconds : System.currentTimeMillis() / 1000;
        token.expirationTime = serverTime + token.expirationTime;
        String userId;
        try {
            userId = new IdToken(idToken).userId;
        } catch (IdTokenException e) {
            return "invalid_id_token";
        }
        if (TextUtils.isEmpty(userId)) {
            return "invalid_id_token";
        }
        Context applicationContext = context.getApplicationContext();
        AccountStorage storage = AccountStorage.getInstance();
        synchronized (storage) {
            storage.saveIdToken(applicationContext, userId, idToken);
            storage.saveToken(applicationContext, userId, token);
            storage.setCurrentAccount(applicationContext, userId);
        }
        return null;
    }
}
