package sync;

import android.net.Uri;

import app.chrome.tabs.ConnectionCallback;
import app.chrome.tabs.CustomTabsHelper;
import jp.co.weltalin.yconnect.sso.browsersync.BrowserSyncActivity;

/**
 * Opens the browser sync login in a custom tab once the browser's Custom Tabs service has
 * answered, or at once when it is unavailable. The activity then reads the redirect in onResume.
 */
public final class BrowserSyncConnection implements ConnectionCallback {
    public final BrowserSyncActivity activity;
    public final Uri uri;

    public BrowserSyncConnection(BrowserSyncActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onConnected() {
        launch();
    }

    @Override
    public void onUnavailable() {
        launch();
    }

    private void launch() {
        activity.chromeLaunched = true;
        CustomTabsHelper.getInstance().launchUrl(activity, uri,
                CustomTabsHelper.resolvePackage(activity.getApplicationContext()));
    }
}
