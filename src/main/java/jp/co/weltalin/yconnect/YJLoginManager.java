package jp.co.weltalin.yconnect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import account.storage.AccountStorage;
import adid.LogoutTask;
import app.account.ui.LoginSession;
import auth.idtoken.IdToken;
import auth.yconnect.AccessToken;
import auth.yconnect.RefreshTokenRequest;
import callback.LoginCallback;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.sso.CustomizeViewInfo;
import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.logout.ShowLogoutDialogActivity;

/**
 * Login state of the current account, kept by AccountStorage (id token, access and refresh
 * token), and the client settings of the asset yconnect.properties (client_id,
 * custom_uri_scheme). Static members read the stored session; the instance holds the settings
 * and the event stream of the login screens.
 */
public final class YJLoginManager {

    /** Request code of the login screens this SDK starts for a result. */
    public static final int c = 200;

    private static YJLoginManager instance;

    /** Value taken from the shared login data of sibling apps (SharedData.fidoLogList). */
    public String a;

    /** The snonce of the shared login data the current login started from. */
    public String sessionId;

    /** Events of the login screens (onLoginSuccess, onLogoutSuccess, onDeleteIDSuccess ...). */
    public final LoginSession notification = new LoginSession();

    /** Shows the "logged in as" toast when a login finishes. */
    public boolean showLoginConfirmation = true;

    /** Lets ZeroTapLoginActivity fall back to a Chrome custom tab. */
    public boolean chromeZeroTapLoginEnabled;

    /** FIDO registration promotion switches. */
    public final FidoConfig fidoConfig = new FidoConfig();

    private Properties settings;

    public static final class FidoConfig {
        public boolean isPromotionEnabled;
        /** Seconds between two promotions. */
        public long promotionInterval;
    }

    public static synchronized YJLoginManager getInstance() {
        if (instance == null) {
            instance = new YJLoginManager();
        }
        return instance;
    }

    private synchronized String setting(String key) {
        if (settings == null) {
            Properties properties = new Properties();
            try (InputStream in = PartnerApplication.instance.getAssets().open("yconnect.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("yconnect.properties cannot be read", e);
            }
            settings = properties;
        }
        return settings.getProperty(key);
    }

    /** The client id given to the ID provider. */
    public String getClientId() {
        return setting("client_id");
    }

    public String b() {
        return getClientId();
    }

    /** The redirect URI the ID provider sends the authorization result to. */
    public String getCustomUriScheme() {
        return setting("custom_uri_scheme");
    }

    public String c() {
        return getCustomUriScheme();
    }

    public LoginSession getNotification() {
        return notification;
    }

    public LoginSession f() {
        return notification;
    }

    public LiveData<Map<String, Object>> getLiveData() {
        return notification.eventData;
    }

    public boolean g() {
        return showLoginConfirmation;
    }

    public boolean isChromeZeroTapLoginEnabled() {
        return chromeZeroTapLoginEnabled;
    }

    public FidoConfig getFidoConfig() {
        return fidoConfig;
    }

    /** View settings of the account selection screen; none are customised. */
    public CustomizeViewInfo getSelectYidViewInfo() {
        return new CustomizeViewInfo();
    }

    /** The current account (its user id), or null when none is stored. */
    public static String getCurrentUserId(Context context) {
        Context applicationContext = context.getApplicationContext();
        AccountStorage storage = AccountStorage.getInstance();
        synchronized (storage) {
            return storage.getCurrentAccountId(applicationContext);
        }
    }

    public static String n(Context context) {
        return getCurrentUserId(context);
    }

    /** True when a current account with an id token is stored (the SDK session). */
    public static boolean hasValidSession(Context context) {
        Context applicationContext = context.getApplicationContext();
        AccountStorage storage = AccountStorage.getInstance();
        synchronized (storage) {
            String userId = storage.getCurrentAccountId(applicationContext);
            return !TextUtils.isEmpty(userId) && storage.getIdTokenString(applicationContext, userId) != null;
        }
    }

    public static boolean l(Context context) {
        return hasValidSession(context);
    }

    /** True when the session also holds this app's refresh token: the app is logged in. */
    public static boolean isLoggedIn(Context context) {
        return hasValidSession(context) && getRefreshToken(context) != null;
    }

    public static boolean k(Context context) {
        return isLoggedIn(context);
    }

    /** The current account's refresh token, or null. */
    public static String getRefreshToken(Context context) {
        AccessToken token = getInstance().getAccessToken(context);
        return token == null || TextUtils.isEmpty(token.refreshToken) ? null : token.refreshToken;
    }

    /**
     * True when the stored id token was issued by the version 1 endpoint and the tokens must be
     * moved to version 2. A session without a refresh token throws, so that one is issued again.
     */
    public static boolean v(Context context) throws YJLoginException {
        if (!hasValidSession(context)) {
            return false;
        }
        if (getRefreshToken(context) == null) {
            throw new YJLoginException("invalid_grant", "No refresh token is stored.");
        }
        IdToken idToken = AccountStorage.getInstance().getCurrentIdToken(context.getApplicationContext());
        return idToken != null && idToken.getVersion() == 1;
    }

    /** The current account's access token, or null when no account is logged in. */
    public AccessToken getAccessToken(Context context) {
        Context applicationContext = context.getApplicationContext();
        AccountStorage storage = AccountStorage.getInstance();
        synchronized (storage) {
            return storage.getToken(applicationContext, storage.getCurrentAccountId(applicationContext));
        }
    }

    /** True when the current account has an access token whose expiration (epoch seconds) has passed. */
    public boolean isAccessTokenExpired(Context context) {
        AccessToken token = getAccessToken(context);
        return token != null && token.expirationTime * 1000L <= System.currentTimeMillis();
    }

    /**
     * Exchanges the current refresh token for a new access token and stores it; the expiration is
     * stored as epoch seconds (server time of the response plus expires_in).
     */
    public void refreshToken(Context context) throws RefreshTokenException {
        Context applicationContext = context.getApplicationContext();
        String userId = getCurrentUserId(applicationContext);
        String refreshToken = getRefreshToken(applicationContext);
        if (userId == null || refreshToken == null) {
            throw new RefreshTokenException("invalid_grant", "No refresh token is stored.");
        }
        RefreshTokenRequest request = new RefreshTokenRequest(refreshToken, getClientId());
        request.refresh();
        AccessToken token = request.token2;
        long now = request.expiresIn != 0 ? request.expiresIn : System.currentTimeMillis() / 1000;
        token.expirationTime = now + token.expirationTime;
        if (TextUtils.isEmpty(token.refreshToken)) {
            token.refreshToken = refreshToken;
        }
        AccountStorage.getInstance().saveToken(applicationContext, userId, token);
    }

    /**
     * Makes userId the current account when its id token is stored; callback hears which.
     */
    public static void switchUser(Context context, String userId, LoginCallback callback) {
        Context applicationContext = context.getApplicationContext();
        AccountStorage storage = AccountStorage.getInstance();
        boolean switched;
        synchronized (storage) {
            switched = !TextUtils.isEmpty(userId) && storage.getIdTokenString(applicationContext, userId) != null;
            if (switched) {
                storage.setCurrentAccount(applicationContext, userId);
            }
        }
        if (switched) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    /**
     * Removes the current account's tokens and id token from the store (LogoutTask) and ends the
     * session; callback, if any, hears the outcome.
     */
    public static void logout(Context context, LoginCallback callback) {
        Context applicationContext = context.getApplicationContext();
        AccountStorage storage = AccountStorage.getInstance();
        String userId;
        synchronized (storage) {
            userId = storage.getCurrentAccountId(applicationContext);
        }
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) callback.onFailure();
            return;
        }
        new LogoutTask(storage, applicationContext, userId, applicationContext, callback).onSuccess();
    }

    /** Logs out and reports to activity under requestCode (ShowLogoutDialogActivity). */
    public static void startLogout(Activity activity, int requestCode) {
        Intent intent = new Intent(activity.getApplicationContext(), ShowLogoutDialogActivity.class);
        intent.putExtra("enableLoginAnotherAccount", false);
        intent.putExtra("showDialog", false);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void o(Activity activity, int requestCode) {
        startLogout(activity, requestCode);
    }
}
