/*
 * Asks a logged-in user whether to sign in to the browser too, then runs the browser sync
 * hand-off. onCreate checks custom tabs support and login state, restores or creates a random
 * nonce, and shows BrowserSyncDialog. A confirm starts BsTokenTask, which fetches a token and
 * opens the browser. The browser later returns a data URI to this activity, and onResume checks
 * its nonce and numeric code. finishWithResult handles most exits and guards itself with the
 * finished flag. redirectUri, nonce and chromeLaunched survive recreation through the saved state.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

import androidx.fragment.app.FragmentTransaction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import adid.ToastUtils;
import auth.idtoken.IdToken;
import logging.ErrorLogger;
import account.storage.AccountStorage;
import app.chrome.tabs.CustomTabsHelper;
import app.account.ui.ProgressHandler;

import java.security.SecureRandom;

import jp.co.weltalin.yconnect.YJLoginManager;

public class BrowserSyncActivity extends AppCompatActivity implements BrowserSyncDialog.Listener {

    public static final int ZERO_CODE = 0;

    /**
     * Negative result codes for finishWithResult; -999 is passed directly for a nonce mismatch.
     */
    private final static int BROWSER_SYNC_CANCEL = -3;
    private final static int BROWSER_SYNC_NOT_LOGIN = -2;
    private final static int BROWSER_SYNC_ERROR = -1;

    /**
     * Sent to the server as redirect_uri. It is read from the intent extra on first creation and
     * from saved state after recreation.
     */
    public String redirectUri;
    public ErrorLogger analytics = null;
    /**
     * Sent with the token request and expected back in the return URI; onResume compares the two.
     */
    public String nonce = null;

    /**
     * Created on first confirm. onDestroy detaches its activity, onResume reattaches it and
     * flushes pending messages, and onPause marks it paused.
     */
    public ProgressHandler messageHandler;

    /**
     * Set once finishWithResult has run, making any later call return at once.
     */
    public boolean finished = false;

    /**
     * Restored from saved state. When onResume finds it true, it resets it and finishes as a
     * cancel.
     */
    public boolean chromeLaunched = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = new ErrorLogger(this, YJLoginManager.getInstance().getClientId());

        final Context context = getApplicationContext();
        // Locking on the helper's class makes sure the shared toast helper is created at most
        // once, even across threads.
        synchronized (ToastUtils.class) {
            if (ToastUtils.instance == null) {
                ToastUtils.instance = new ToastUtils();
            }
        }
        final boolean isSupported = CustomTabsHelper.isSupported(context);
        // Missing custom tabs support is reported with the same not-logged-in code as a missing
        // login.
        if (!isSupported) {
            finishWithResult(BROWSER_SYNC_NOT_LOGIN);
            return;
        }

        final boolean isLoggedIn = YJLoginManager.isLoggedIn(getApplicationContext());
        if (!isLoggedIn) {
            finishWithResult(BROWSER_SYNC_NOT_LOGIN);
            return;
        }

        // After recreation the nonce must be restored, not regenerated; otherwise the nonce sent
        // to the server would no longer match the one in the returned URI.
        if (savedInstanceState != null) {
            redirectUri = savedInstanceState.getString("uri");
            nonce = savedInstanceState.getString("bs_nonce");
            chromeLaunched = savedInstanceState.getBoolean("chrome_launch_flag");

        } else {
            redirectUri = getIntent().getStringExtra("browsersync_urischeme");
            SecureRandom random = new SecureRandom();
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            // The 32 random bytes become a 43-character URL-safe string without padding or line
            // breaks, so it can sit in a query parameter as is.
            nonce = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            analytics.log("browsersync", "view");
        }

        final String data = getIntent().getDataString();
        final boolean isData = !TextUtils.isEmpty(data);
        // A data URI means the browser has already returned; onResume handles it, so no dialog is
        // shown.
        if (isData) {
            return;
        }

        // Without a redirect scheme there is nothing to return to, so the screen ends as not
        // logged in.
        if (TextUtils.isEmpty(redirectUri)) {
            finishWithResult(BROWSER_SYNC_NOT_LOGIN);
            return;
        }

        // Dismiss a dialog that is still showing before adding a new one.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("jp.co.weltalin.yconnect.sso.browsersync.dialog");
        // After recreation the fragment manager may have restored the earlier dialog, and it is
        // found here by its tag.
        if (fragment instanceof DialogFragment) {
            final DialogFragment dialogFragment = (DialogFragment) fragment;
            final Dialog dialog = dialogFragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(new BrowserSyncDialog(), "jp.co.weltalin.yconnect.sso.browsersync.dialog");
        // Allowing state loss lets the add go ahead even after state was saved, at the cost that
        // the dialog may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaching keeps queued messages from reaching a destroyed activity.
        if (messageHandler != null) {
            messageHandler.activity = null;
        }
    }

    @Override
    public final void onDismiss(BrowserSyncDialog browserSyncDialog) {
        // Reached through the dialog's own cancel callback and handled exactly like the cancel
        // button.
        analytics.log("browsersync", "cancel");
        browserSyncDialog.dismissAllowingStateLoss();
        finishWithResult(BROWSER_SYNC_CANCEL);
    }

    @Override
    public final void onCancel(BrowserSyncDialog browserSyncDialog) {
        analytics.log("browsersync", "cancel");
        browserSyncDialog.dismissAllowingStateLoss();
        finishWithResult(BROWSER_SYNC_CANCEL);
    }

    @Override
    public final void onConfirm(BrowserSyncDialog browserSyncDialog) {
        analytics.log("browsersync", "yes");
        browserSyncDialog.dismissAllowingStateLoss();

        // The progress message is sent before the task starts. The task later sends message 2 and
        // then either opens the browser or finishes with an error.
        if (messageHandler == null) {
            messageHandler = new ProgressHandler();
            messageHandler.activity = this;
        }
        messageHandler.sendMessage(messageHandler.obtainMessage(1, "通信中..."));

        // do Token Fetch (separate task.)
        final BsTokenTask bsTokenTask = new BsTokenTask(getApplicationContext(), nonce, this);
        bsTokenTask.execute();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Keeps the latest intent so that onResume reads the browser's return URI, not the
        // launching intent.
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (messageHandler != null) {
            messageHandler.activity = this;
            messageHandler.flushPendingMessages();
        }

        final String data = getIntent().getDataString();
        final boolean isData = !TextUtils.isEmpty(data);
        if (isData) {
            final Uri uri = Uri.parse(data);

            final String fetchedNonce = uri.getQueryParameter("nonce");
            // An empty or different nonce ends with -999, which shows a warning toast.
            final boolean isNonceError = TextUtils.isEmpty(fetchedNonce) || !fetchedNonce.equals(nonce);
            if(isNonceError) {
                finishWithResult(-999);
                return;
            }

            final int code;
            try {
                // A missing or non-numeric code throws NumberFormatException, which ends as an
                // error.
                code = Integer.parseInt(uri.getQueryParameter("code"));
            } catch (final NumberFormatException e) {
                finishWithResult(BrowserSyncActivity.BROWSER_SYNC_ERROR);
                return;
            }

            // Codes from 13000 to 14999 end as errors, 12000 to 12999 count as success, and
            // anything else falls through to the error at the end. For example, 12001 shows a
            // toast and closes, 12500 closes with no toast, and 11000 ends as an error.
            if(14000 <= code && code < 15000){
                finishWithResult(BROWSER_SYNC_ERROR);
                return;
            }
            if(13000 <= code && code < 14000){
                finishWithResult(BROWSER_SYNC_ERROR);
                return;
            }
            if(12000 <= code && code < 13000){
                final YJLoginManager instance = YJLoginManager.getInstance();
                if (instance.getNotification() != null) {
                    instance.getNotification().getClass();
                }

                // Only 12000 with a stored id token, 12001 and 12002 produce a toast. This path
                // calls finish directly, bypassing finishWithResult and its flag.
                String message = "";
                switch (code) {
                    case 12000:
                        final IdToken currentIdToken = AccountStorage.getInstance().getCurrentIdToken(getApplicationContext());
                        if(currentIdToken != null){
                            message = currentIdToken.alias + "でブラウザーにログインしました";
                        }
                        break;
                    case 12001:
                    case 12002:
                        message = "すでにブラウザーでログイン中です";
                        break;
                }

                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
                finish();
                return;
            }

            finishWithResult(BROWSER_SYNC_ERROR);
        }
        // When data was present, finishWithResult has already set finished, so this call does
        // nothing.
        if (chromeLaunched) {
            chromeLaunched = false;
            finishWithResult(BROWSER_SYNC_CANCEL);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (messageHandler != null) {
            messageHandler.paused = true;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle saveState) {
        // The keys must match those read in onCreate.
        saveState.putString("uri", redirectUri);
        saveState.putBoolean("chrome_launch_flag", chromeLaunched);
        saveState.putString("bs_nonce", nonce);
        super.onSaveInstanceState(saveState);
    }

    public final void finishWithResult(final int result) {
        // Only the first call has effect. -999 and -1 show a toast before finishing; the cancel
        // and not-logged-in codes, and any code not listed, just finish.
        if(finished) {
            return;
        }

        final YJLoginManager instance = YJLoginManager.getInstance();
        switch (result) {
            case BROWSER_SYNC_CANCEL:
                if (instance.getNotification() != null) {
                    instance.getNotification().getClass();
                }
                break;
            case BROWSER_SYNC_NOT_LOGIN:
                if (instance.getNotification() != null) {
                    instance.getNotification().getClass();
                }
                break;
            case -999:
                Toast.makeText(
                        getApplicationContext(),
                        "不正な操作が行われました",
                        Toast.LENGTH_SHORT).show();
                if (instance.getNotification() != null) {
                    instance.getNotification().getClass();
                }
                break;
            case BROWSER_SYNC_ERROR:
                Toast.makeText(
                        getApplicationContext(),
                        "ブラウザーのログインに失敗しました",
                        Toast.LENGTH_SHORT).show();
                if (instance.getNotification() != null) {
                    instance.getNotification().getClass();
                }
                break;
        }

        finished = true;
        finish();
    }
}
