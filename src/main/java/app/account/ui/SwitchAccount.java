/*
 * Issues cookies for the account logged in on the device and stores them. Companion.switchAccount
 * first checks the native login state, then collects the yid, its ID token, the shared snonce, the
 * custom URI scheme and the client ID, and passes them in a CookieRequest to issueCookie.
 * issueCookie reads the response body and turns an empty body or an error code into an
 * IssueCookieException. Otherwise it fetches the cookies with the app's user agent and hands them
 * to AppUtils.setCookies. The AccountStorage and YJLoginManager instances are captured once in the
 * static initializer.
 */
package app.account.ui;

import android.app.Application;

import account.storage.AccountStorage;
import auth.idtoken.IdToken;
import app.tracking.AppUtils;
import cookie.CookieRequest;
import useragent.UserAgents;

import java.io.IOException;
import java.util.List;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.IssueCookieError;
import jp.co.weltalin.yconnect.sso.IssueCookieException;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

public final class SwitchAccount {

    public static final Companion Companion = new Companion();
    public static final AccountStorage sessionManager;
    public static final YJLoginManager loginManager;

    static {
        AccountStorage accountStorage = AccountStorage.getInstance();
        sessionManager = accountStorage;
        YJLoginManager yJLoginManager = YJLoginManager.getInstance();
        loginManager = yJLoginManager;
    }

    public static final class Companion {
        /**
         * Either stores cookies or throws IssueCookieException: NETWORK_ERROR for I/O failures,
         * SYSTEM_SERVER_ERROR for empty results and high or missing error codes, and
         * NEED_RELOGIN_ERROR for low error codes.
         */
        public static void issueCookie(Application ApplicationContext, CookieRequest request) throws IssueCookieException {
            String cookieResponse;
            IssueCookieError networkError = IssueCookieError.NETWORK_ERROR;
            try {
                cookieResponse = request.getBody();
            } catch (IOException e) {
                throw new IssueCookieException(networkError);
            }
            boolean z = false;
            // A null or empty body counts as a server error.
            if (cookieResponse == null || cookieResponse.length() == 0) {
                z = true;
            }
            IssueCookieError systemServerError = IssueCookieError.SYSTEM_SERVER_ERROR;
            if (z) throw new IssueCookieException(systemServerError);
            List cookies;
            if (CookieRequest.hasErrorCode(cookieResponse)) {
                String extractErrorCode = CookieRequest.extractErrorCode(cookieResponse);
                // An error code below 11000, such as 10050, asks for relogin; a code of 11000 or
                // more, or no code extracted, is a system server error.
                if (extractErrorCode != null && Integer.parseInt(extractErrorCode) < 11000) {
                    throw new IssueCookieException(IssueCookieError.NEED_RELOGIN_ERROR);
                } else throw new IssueCookieException(systemServerError);
            } else {
                String userAgent = UserAgents.userAgent(ApplicationContext);
                try {
                    cookies = CookieRequest.fetchCookies(cookieResponse, userAgent);
                } catch (IOException e2) {
                    throw new IssueCookieException(networkError);
                }
                // z is still false here, since a true value threw above, so it now flags only a
                // null or empty cookie list.
                if (cookies == null || cookies.isEmpty()) z = true;
                if (z) {
                    throw new IssueCookieException(systemServerError);
                } else {
                    AppUtils.setCookies(ApplicationContext, cookies);
                }
            }
        }

        /**
         * Synchronized on the single Companion instance, so concurrent calls run one after
         * another.
         */
        public final synchronized void switchAccount(Application Application) {
            try {
                // Not being logged in natively fails with NATIVE_LOGGED_OUT_ERROR; when k returns
                // true, the method returns without issuing cookies and without error.
                if (!YJLoginManager.l(Application.getApplicationContext())) {
                    throw new IssueCookieException(IssueCookieError.NATIVE_LOGGED_OUT_ERROR);
                } else if (YJLoginManager.k(Application)) {
                    return;
                } else {
                    YJLoginManager yJLoginManager = loginManager;
                    // Each required value is checked in turn, and the first null one fails with
                    // its own error code.
                    String yid = YJLoginManager.n(Application);
                    if (yid == null) {
                        throw new IssueCookieException(IssueCookieError.INVALID_YID_ERROR);
                    }
                    AccountStorage sessionManager2 = sessionManager;
                    String idToken = sessionManager2.getIdTokenString(Application, yid);
                    if (idToken == null) {
                        throw new IssueCookieException(IssueCookieError.INVALID_IDTOKEN_ERROR);
                    }
                    String cookieTrustSharedSnonce = sessionManager2.getSharedSnonce(Application);
                    if (cookieTrustSharedSnonce == null) {
                        throw new IssueCookieException(IssueCookieError.INVALID_SNONCE_ERROR);
                    }
                    String customUriScheme = yJLoginManager.c();
                    if (customUriScheme == null) {
                        throw new IssueCookieException(IssueCookieError.INVALID_CUSTOM_URI_SCHEME_ERROR);
                    }
                    String clientId = yJLoginManager.b();
                    if (clientId == null) {
                        throw new IssueCookieException(IssueCookieError.INVALID_CLIENT_ID_ERROR);
                    }
                    // The request carries the ID token, the shared snonce, the fixed value
                    // suggest, the scheme, the client ID, the SWITCH_ACCOUNT type and the version
                    // read from the ID token.
                    issueCookie(Application, new CookieRequest(idToken, cookieTrustSharedSnonce, "suggest", customUriScheme, clientId, "6.8.2", SSOLoginTypeDetail.SWITCH_ACCOUNT, new IdToken(idToken).getVersion()));
                }
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
