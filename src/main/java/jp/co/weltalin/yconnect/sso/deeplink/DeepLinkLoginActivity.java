/*
 * Handles a login started by a deep link that carries an ID token and a session nonce. After
 * checking both, it compares the token's user with the account already signed in on the device. No
 * valid session or a forced login goes straight to a token loader, the same user ends the login,
 * and a different user opens ShowUserSelectViewActivity so the person can pick one. The loader's
 * zero-tap start callback fetches shared data and runs an AuthorizationFlow, retried once with an
 * empty argument on interaction_required. Errors and backing out of the flow go through a logout
 * started with request code 201, whose result ends the login.
 */
package jp.co.weltalin.yconnect.sso.deeplink;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.widget.m_2;
import androidx.loader.app.LoaderManager;

import java.util.ArrayList;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.core.ult.YConnectUlt;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sso.CustomizeViewInfo;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;

import app.account.ui.AuthorizationFlow;
import app.account.ui.BaseLoginActivity;
import app.account.ui.LoginSession;
import app.sharedata.SharedDataCallback;
import app.sharedata.SharedDataFetcher;

import logging.ErrorLogger;

import account.storage.AccountStorage;
import auth.idtoken.IdToken;

import zerotap.TokenLoaderCallbacks;
import zerotap.ZeroTapLoginListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * DeepLink経由のログインアクティビティ
 */
public class DeepLinkLoginActivity extends BaseLoginActivity implements ZeroTapLoginListener {

    /**
     * Set in onPostCreate; every later callback uses it without a null check.
     */
    public YJLoginManager mYJLoginManager;
    /**
     * The raw ID token from the deep link; it goes unchanged to the token loader and survives
     * recreation through onSaveInstanceState.
     */
    public String mDeepLinkToken;
    public String mSessionId;
    /**
     * Stays null until onZeroTapStart or onLoginError creates a flow; onKeyUp reads it to find the
     * flow's WebView.
     */
    public AuthorizationFlow mLoginFlow;
    /**
     * Read only from the launch extras, never from the saved state.
     */
    public boolean mForceLogin;
    public ErrorLogger mErrorTrackingManager;
    public String mStatusBarColor;

    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.DEEP_LINK_LOGIN;
    }

    /**
     * アカウント選択画面などから戻ってきた時のハンドリング
     *
     * @param requestCode リクエストコード
     * @param resultCode  結果コード
     * @param data        返り値
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code of the account selection screen, 201 the one passed to
        // startLogout.
        if (requestCode == 200) {
            if (resultCode != RESULT_CANCELED) {
                // A result that isn't cancelled but has no intent means no selection was made.
                if (data == null) {
                    // 全く行われずに戻ってきた場合.
                    mErrorTrackingManager.log("select", "back");
                    finishLogin(null, false, false);
                } else {
                    final Bundle extra = data.getExtras();
                    final String selectedYid = extra.getString("id");
                    // ShowUserSelectViewActivity replies with id dst_alias for the device's
                    // current account and src_alias for the deep-link account, so any id other
                    // than dst_alias is handled as the deep-link account.
                    if ("dst_alias".equals(selectedYid)) {
                        // dstYidを選択した（アプリ画面での処理が必要
                        mErrorTrackingManager.log("select", "app");
                        handleSelectedYid(extra.getString("yid_dst"), "skip");
                        finishLogin(null, true, false);
                    } else {
                        // srcYidの場合はトークン取得を行う
                        mErrorTrackingManager.log("select", "web");
                        final String srcYid = extra.getString("yid_src");
                        final boolean handled = handleSelectedYid(srcYid, "dllogin");
                        if (handled) {
                            finishLogin(null, true, true);
                        } else {
                            showProgressDialog();
                            // The progress dialog stays up while the loader exchanges the
                            // deep-link token.
                            startTokenLoader();
                        }
                    }
                }
            } else {
                // ShowUserSelectViewActivity also returns RESULT_CANCELED when its page can't be
                // built, so both a dismissed and a failed selection end in a logout.
                mErrorTrackingManager.log("select", "error");
                YJLoginManager.startLogout(this, 201);
            }
        } else if (requestCode == 201) {
            // The logout has finished; whatever its result code, the login ends here.
            finishLogin(null, true, true);
        }
    }

    /**
     * アカウント選択後に呼ばれる。
     *
     * @param selectedYid 選択されたアカウントのYID
     * @param type        選択の種別
     */
    public final boolean handleSelectedYid(final String selectedYid, final String type) {
        // With no notification session registered, a selection is never reported as handled.
        if (mYJLoginManager.getNotification() == null) {
            return false;
        }
        LoginSession session = mYJLoginManager.getNotification();
        // Throws if selectedYid is null, for example when the result bundle lacked yid_dst or
        // yid_src.
        Intrinsics.checkNotNullParameter(selectedYid, "selectedYid");
        // handled is FALSE when the session has a callback and null when it has none; the return
        // is true only for a non-null TRUE.
        Boolean handled = session.callback != null ? Boolean.FALSE : null;
        return handled != null && handled;
    }

    /**
     * onSaveInstanceState の保存処理を上書きする
     *
     * @param outState onSaveInstanceState に渡された値をわたす
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Saving the token and nonce lets onPostCreate restore them after recreation instead of
        // reading and checking the launch intent again.
        outState.putString("dlToken", mDeepLinkToken);
        outState.putString("snonce", mSessionId);
        super.onSaveInstanceState(outState);
    }

    /**
     * 画面表示後の処理。
     *
     * @param savedInstanceState Activity保存状態
     */
    @Override
    public final void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mStatusBarColor = getIntent().getStringExtra("StatusBarColor");

        mYJLoginManager = YJLoginManager.getInstance();
        mErrorTrackingManager = new ErrorLogger(this, mYJLoginManager.getClientId());

        // 保存された状態から復元する場合
        if (savedInstanceState != null) {
            // On recreation the checks and the choice of screen below have already happened once,
            // so only the two strings are restored.
            mDeepLinkToken = savedInstanceState.getString("dlToken");
            mSessionId = savedInstanceState.getString("snonce");
            return;
        }

        final Bundle bundle = getIntent().getExtras();
        mDeepLinkToken = bundle.getString("dlToken");
        mSessionId = bundle.getString("snonce");
        mForceLogin = bundle.getBoolean("isForce");

        // Empty strings are rejected alongside nulls: a deep link with an empty dlToken ends the
        // login before any token parsing.
        if (mDeepLinkToken == null || mSessionId == null
                || mDeepLinkToken.length() == 0 || mSessionId.length() == 0) {
            finishLogin(null, true, false);
            return;
        }
        AccountStorage accountStorage = AccountStorage.getInstance();
        IdToken currentIdToken = accountStorage.getCurrentIdToken(getApplicationContext());

        final IdToken deeplinkIdToken;
        try {
            // The IdToken constructor throws IdTokenException on a token it can't decode, which
            // ends the login here.
            deeplinkIdToken = new IdToken(mDeepLinkToken);
        } catch (final IdTokenException exception) {
            exception.getMessage();
            finishLogin(null, true, false);
            return;
        }

        // Without a signed-in session there is nothing to compare against, so the deep-link token
        // is used directly.
        if (!YJLoginManager.hasValidSession(this)) {
            mErrorTrackingManager.log("compare", "none");
            startTokenLoader();
            return;
        }
        // User ids are compared case-insensitively; when the deep link names the account already
        // signed in, no login is needed.
        if (deeplinkIdToken.userId.equalsIgnoreCase(currentIdToken.userId)) {
            mErrorTrackingManager.log("compare", "same");
            finishLogin(null, true, false);
            return;
        }
        // A forced login skips the selection screen even though the two users differ.
        if (mForceLogin) {
            mErrorTrackingManager.log("force", "different");
            startTokenLoader();
            mErrorTrackingManager.log("compare", "none");
            startTokenLoader();
            return;
        }
        mErrorTrackingManager.log("compare", "different");
        // src is the deep-link account and dst the current one; the selection screen sends back
        // the yid that matches the button pressed.
        String idSrc = deeplinkIdToken.alias;
        String yidSrc = deeplinkIdToken.userId;
        String idDst = currentIdToken.alias;
        String yidDst = currentIdToken.userId;
        // Show select yid view
        hideProgressDialog();

        LoginSession session = mYJLoginManager.getNotification();
        if (session != null) {
            YConnectUlt.buildBaseParams("select", YJLoginManager.hasValidSession(this));

            m_2 contents = new m_2("contents");
            contents.b("dllogin", "0");
            contents.b("skip", "0");
            ArrayList<m_2> extensions = new ArrayList<>();
            extensions.add(contents);
        }

        Intent intent = new Intent(this, ShowUserSelectViewActivity.class);
        CustomizeViewInfo customizeViewInfo = mYJLoginManager.getSelectYidViewInfo();
        intent.putExtra("customViewInfo", customizeViewInfo);
        intent.putExtra("alias_src", idSrc);
        intent.putExtra("yid_src", yidSrc);
        intent.putExtra("alias_dst", idDst);
        intent.putExtra("yid_dst", yidDst);
        intent.putExtra("StatusBarColor", mStatusBarColor);

        // The choice arrives in onActivityResult under request code 200.
        startActivityForResult(intent, 200);
    }

    /**
     * restartLoader with id 0 replaces any loader already registered under that id, so the new
     * arguments take effect; onZeroTapStart and onZeroTapError destroy the same id.
     */
    public final void startTokenLoader() {
        // TokenLoaderで取得を行う
        final Bundle bundle = new Bundle();
        bundle.putString("idToken", mDeepLinkToken);
        bundle.putString("snonce", mSessionId);
        bundle.putString("loginType", "deeplink");
        bundle.putString("redirectUri", mYJLoginManager.getCustomUriScheme());
        bundle.putString("clientId", mYJLoginManager.getClientId());
        bundle.putString("sdk", "6.8.2");
        bundle.putSerializable("loginTypeDetail", SSOLoginTypeDetail.DEEP_LINK_LOGIN);
        bundle.putInt("version", 2);
        TokenLoaderCallbacks callbacks = new TokenLoaderCallbacks(getApplicationContext(), this);
        LoaderManager.getInstance(this).restartLoader(0, bundle, callbacks);
    }

    @Override
    public final void onZeroTapStart() {
        // Destroying loader 0 first keeps LoaderManager from delivering its result again, for
        // example after a configuration change.
        LoaderManager.getInstance(this).destroyLoader(0);
        SharedDataFetcher fetcher = new SharedDataFetcher(getApplicationContext());
        fetcher.start(new SharedDataCallback() {
            @Override
            public final void onSharedData(SharedData data) {
                // 取得に成功した場合はそのsnonceを設定
                // 失敗した場合はsnonceがnullでも処理を続行
                if (data != null && !TextUtils.isEmpty(data.snonce)) {
                    // Only a non-empty snonce replaces the manager's session id; otherwise the
                    // earlier value stays.
                    mYJLoginManager.sessionId = data.snonce;
                }

                mLoginFlow = new AuthorizationFlow(DeepLinkLoginActivity.this,
                        DeepLinkLoginActivity.this, "none", SSOLoginTypeDetail.DEEP_LINK_LOGIN);
                mLoginFlow.startAuthorization();
            }
        }, 0);
    }

    @Override
    public final void onLoginError(final YJLoginException exception) {
        final String errorCode = exception.errorCode;
        // interaction_required makes a second attempt with an empty string in place of none; any
        // other error logs out, and the logout result then ends the login through request code
        // 201.
        if ("interaction_required".equals(errorCode)) {
            mLoginFlow = new AuthorizationFlow(this, this, "", SSOLoginTypeDetail.DEEP_LINK_LOGIN);
            mLoginFlow.startAuthorization();
        } else {
            YJLoginManager.startLogout(this, 201);
        }
    }

    /**
     * ログインキャンセル時の処理
     */
    @Override
    public final void onLoginCanceled() {
        finishLogin(null, true, true);
    }

    @Override
    public final void onZeroTapError(final String errorCode) {
        // Loader 0 is removed before logging out, so its result isn't delivered again.
        LoaderManager.getInstance(this).destroyLoader(0);
        YJLoginManager.startLogout(this, 201);
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // ユーザが戻るキーを押したときの処理
                // WebViewで戻る処理が実行可能な時にはWebViewでの戻るを適用する
                // 処理することができる場合はtrueを返す
                WebView backWebView = null;
                // Only a flow that has built its layout exposes a WebView; before that, returning
                // false leaves the back key to the system.
                if (mLoginFlow != null && mLoginFlow.expandableLayout != null) {
                    backWebView = mLoginFlow.expandableLayout.webView;
                }
                if (backWebView == null) {
                    return false;
                }
                // Back first walks the WebView history; at its start, the key starts a logout and
                // is consumed.
                if (backWebView.canGoBack()) {
                    backWebView.goBack();
                } else {
                    YJLoginManager.startLogout(this, 201);
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }
}
