/*
 * Receives the redirect URI of a browser-based login, parses it into an authorization result and
 * hands it to an AuthorizationFlow created with this activity. onCreate ends the login at once
 * when the intent has no URI or when parsing throws. A cancelled login falls back to a zero-tap
 * attempt that uses the stored ID token of the current account together with the manager's session
 * id, and ends the login instead when either value is missing.
 */
package jp.co.weltalin.yconnect.sso.chrome;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import account.storage.AccountStorage;
import authorization.AuthorizationParser;
import app.chrome.tabs.ZeroTapLoginCallback;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;
import app.account.ui.AuthorizationFlow;
import app.account.ui.BaseLoginActivity;

import app.crypto2.ViewFinder;

import zerotap.ZeroTapLoginTask;

/**
 * AuthorizationFlowを使って認可結果を処理するアクティビティ
 */
public class ChromeZeroTapLoginActivity extends BaseLoginActivity {

    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN;
    }

    /**
     * 呼び出しのハンドリング. リダイレクトされたURIから認可結果を取得する
     *
     * @param savedInstanceState Activityの保存状態
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value already holds while the base class's
        // onCreate runs.
        reportConfirmation = false;

        super.onCreate(savedInstanceState);

        final String redirectedThisActivityWithUri = getIntent().getDataString();
        // getDataString returns null when the launching intent carries no data URI; there is
        // nothing to parse then, so the login ends immediately.
        if (redirectedThisActivityWithUri == null) {
            finishLogin(null, true, false);
            return;
        }

        final Uri redirectedThisActivityWithUriParse = Uri.parse(getIntent().getDataString());
        final String state = ViewFinder.generateState();
        try {
            // Parsing can throw YJLoginException; that case ends the login the same way as an
            // absent URI.
            final AuthorizationResult authorizationResult = AuthorizationParser.parse(redirectedThisActivityWithUriParse, state);
            final AuthorizationFlow authorizationFlow = new AuthorizationFlow(this, this, "none",
                    SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN);
            authorizationFlow.onAuthorizationResult(authorizationResult);
        } catch (YJLoginException e) {
            e.getMessage();
            finishLogin(null, true, false);
        }
    }

    /**
     * ログインが失敗した場合の処理
     *
     * @param exception 認証中に発生した例外
     */
    @Override
    public final void onLoginError(final YJLoginException exception) {
        finishLogin(null, true, false);
    }

    /**
     * ログインがキャンセルされた場合の処理
     */
    @Override
    public final void onLoginCanceled() {
        String idToken;
        AccountStorage accountStorage = AccountStorage.getInstance();
        // Locking on the shared AccountStorage instance reads the current account id and its ID
        // token as one pair, so other code holding the same lock can't switch accounts between the
        // two reads.
        synchronized (accountStorage) {
            final Context context = getApplicationContext();
            final String selectedAccount = accountStorage.getCurrentAccountId(context);
            if (TextUtils.isEmpty(selectedAccount)) {
                idToken = null;
            } else {
                idToken = accountStorage.getIdTokenString(context, selectedAccount);
            }
        }
        final YJLoginManager manager = YJLoginManager.getInstance();
        String snonce = manager.sessionId;
        // Zero-tap needs both values: an account with no stored token, or a session id that was
        // never set, ends the login instead of starting the task.
        if (TextUtils.isEmpty(idToken) || TextUtils.isEmpty(snonce)) {
            finishLogin(null, true, false);
            return;
        }
        final ZeroTapLoginTask zeroTapLoginTask = new ZeroTapLoginTask();
        // The listener is assigned before login is called, so the task's outcome reaches this
        // activity through ZeroTapLoginCallback.
        zeroTapLoginTask.listener = new ZeroTapLoginCallback(this);
        zeroTapLoginTask.login(this, idToken, snonce, SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN);
    }
}
