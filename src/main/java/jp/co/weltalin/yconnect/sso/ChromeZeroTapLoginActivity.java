/*
 * Opens an authorization URL built with "none" in a Custom Tab and then finishes at once. This
 * happens only when the network is up and Custom Tabs are supported; otherwise the activity
 * finishes straight away. Both connection outcomes from CustomTabsHelper lead to startLoginFlow,
 * so the tab is launched even when the connection fails.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.chrome.tabs.ConnectionCallback;
import app.chrome.tabs.CustomTabsHelper;

import jp.co.weltalin.android.yas.core.AuthorizationUris;

import app.account.ui.BaseLoginActivity;

import app.error.ErrorParser;

import app.tracking.AppUtils;

public class ChromeZeroTapLoginActivity extends BaseLoginActivity {

    public static final int requestCode = 0;

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (!ErrorParser.isNetworkAvailable(getApplicationContext())) {
            // With no network, the activity finishes with the same arguments the error path uses.
            finishLogin(null, true, false);
            return;
        }

        final Context context = getApplicationContext();
        boolean isSupported = CustomTabsHelper.isSupported(context);
        if (isSupported) {
            // Chrome CustomTabs の初期化
            Uri url = AuthorizationUris.build("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN, null, 124);
            CustomTabsHelper customTabHelper = CustomTabsHelper.getInstance();
            // Success and unavailability are handled the same way; the callback only delays the
            // launch until the connect attempt ends.
            ConnectionCallback connectionCallback =
                    new ConnectionCallback() {
                        @Override
                        public void onConnected() {
                            startLoginFlow(ChromeZeroTapLoginActivity.this);
                        }

                        @Override
                        public void onUnavailable() {
                            startLoginFlow(ChromeZeroTapLoginActivity.this);
                        }
                    };
            // The URL built here goes only to connect; startLoginFlow builds its own with the same
            // arguments.
            customTabHelper.connect(this, url, connectionCallback);
        } else {
            finishLogin(null, true, false);
        }
    }

    @Override
    public final void onLoginError(YJLoginException exception) {
        if (AppUtils.hasSessionCookie(getApplicationContext())) {
            // Login cookies are cleared only when a session cookie is present.
            AppUtils.clearLoginCookies(getApplicationContext());
        }
        finishLogin(null, true, false);
    }

    @Override
    public final void onLoginCanceled() {
        // Cancel differs from the error path only in its last argument, which is true.
        finishLogin(null, true, true);
    }

    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN;
    }

    public static void startLoginFlow(ChromeZeroTapLoginActivity activity) {
        activity.showProgressDialog();
        Uri url = AuthorizationUris.build("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN, null, 124);
        Context context = activity.getApplicationContext();

        // Chromeのログインを行う
        CustomTabsHelper customTabHelper = CustomTabsHelper.getInstance();
        customTabHelper.launchUrl(activity, url, CustomTabsHelper.resolvePackage(context));
        // Finishes right after the launch without waiting for any result from the tab; it is the
        // only finish call here whose second argument is false.
        activity.finishLogin(null, false, false);
    }

}
