/*
 * Receives the outcome of a login flow, plus requests to show or hide progress.
 */
package app.account.ui;

import jp.co.weltalin.yconnect.sso.YJLoginException;

public interface LoginCallback {

    void onMessage(String str);

    void onLoginError(YJLoginException yJLoginException);

    void onLoginCanceled();

    void showProgress();

    void hideProgress();
}
