/*
 * Runs the browser sync token fetch on a background thread and acts on the result on the main
 * thread. doInBackground creates a BsTokenClient and returns its token, or null when fetchToken
 * throws. onPostExecute either builds a login URI from the token and opens it through custom tabs,
 * or finishes the activity with -1. Both paths first send message 2 to the activity's progress
 * handler, and both clear the stored context and activity at the end.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import sync.BrowserSyncConnection;
import app.chrome.tabs.CustomTabsHelper;

import jp.co.weltalin.yconnect.YJLoginManager;

public final class BsTokenTask extends AsyncTask<Integer, Void, String> {

    public final String nonce;

    /**
     * Only the application context is kept; it is cleared with the activity once the result has
     * been handled.
     */
    @SuppressLint("StaticFieldLeak")
    public Context appContext;
    public BrowserSyncActivity activity;

    public BsTokenTask(Context context, final String nonce, final BrowserSyncActivity activity) {
        this.activity = activity;
        this.appContext = context.getApplicationContext();
        this.nonce = nonce;
    }

    @Override
    public final String doInBackground(Integer... voids) {
        // Stays null on any fetch failure, and onPostExecute treats null like an empty token, as
        // an error.
        String token = null;

        try {
            BsTokenClient client = new BsTokenClient(appContext, nonce);
            client.fetchToken();
            token = client.token;

        } catch (BsTokenClientException e) {
            e.getMessage();
        }
        return token;
    }

    @Override
    public final void onPostExecute(String token) {

        // The hand-off URI is the fixed base path plus the token, the activity's redirect scheme,
        // the client id and fixed login type values; appendQueryParameter encodes each value.
        if (!TextUtils.isEmpty(token)) {
            // ブラウザー起動
            final String redirectUri = ((BrowserSyncActivity) activity).redirectUri;
            final YJLoginManager instance = YJLoginManager.getInstance();
            Uri.Builder builder = new Uri.Builder();
            Uri baseUri = Uri.parse("https://app.auth.login.example/connect/v2/slogin");
            builder.scheme(baseUri.getScheme());
            builder.authority(baseUri.getAuthority());
            builder.path(baseUri.getPath());
            builder.appendQueryParameter("token", token);
            builder.appendQueryParameter("login_type", "browsersync");
            builder.appendQueryParameter("redirect_uri", redirectUri);
            builder.appendQueryParameter("client_id", instance.getClientId());
            builder.appendQueryParameter("login_type_detail", "app_browsersync");
            builder.appendQueryParameter("sdk", "6.8.2a");
            builder.build().toString();
            Uri deliverUri = builder.build();

            // Message 2 follows the progress message 1 that onConfirm sent.
            Handler handler = ((BrowserSyncActivity) activity).messageHandler;
            handler.sendMessage(handler.obtainMessage(2));
            CustomTabsHelper tabsHelper = CustomTabsHelper.getInstance();
            // Opening the page is left to BrowserSyncConnection, which receives the activity and
            // the URI.
            tabsHelper.connect(((BrowserSyncActivity) activity).getApplicationContext(), deliverUri, new BrowserSyncConnection(((BrowserSyncActivity) activity), deliverUri));

        } else {
            // ActivityからのResultとしてError
            Handler handler = ((BrowserSyncActivity) activity).messageHandler;
            // The same message goes out as on the success path; then -1, the activity's error
            // code, shows a failure toast and finishes.
            handler.sendMessage(handler.obtainMessage(2));
            ((BrowserSyncActivity) activity).finishWithResult(-1);
        }
        // The references are cleared only after both branches have used the activity.
        appContext = null;
        activity = null;
    }
}
