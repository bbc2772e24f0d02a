/*
 * Picks one browser package that both handles https links and offers the Custom Tabs service,
 * binds that service, then starts a view intent aimed at that package. The class holds at most one
 * binding, in the connection field of whichever instance connect was called on; each connect
 * unbinds the previous binding before making a new one, and a disconnect clears it. Opening a tab
 * never reads the binding, so launchUrl and openCustomTab can run without a prior connect.
 */
package app.chrome.tabs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

/**
 * Opens URLs in a browser tab through the Custom Tabs protocol: the browser that handles
 * https and offers the Custom Tabs service is bound first, then the URL is opened in it.
 */
public final class CustomTabsHelper {

    public static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";
    public static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";

    public static CustomTabsHelper instance;

    public ServiceConnection connection;

    public static synchronized CustomTabsHelper getInstance() {
        if (instance == null) {
            instance = new CustomTabsHelper();
        }
        return instance;
    }

    public static boolean isSupported(Context context) {
        return resolvePackage(context) != null;
    }

    /** The default browser when it offers Custom Tabs, else the first browser that does; null if none. */
    public static String resolvePackage(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        // Only the default handler's package is noted here; it is returned only if the scan below
        // finds that it also offers the service.
        ResolveInfo defaultBrowser = pm.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultBrowser != null && defaultBrowser.activityInfo != null
                ? defaultBrowser.activityInfo.packageName : null;
        String found = null;
        List<ResolveInfo> browsers = pm.queryIntentActivities(viewIntent, 0);
        for (ResolveInfo info : browsers) {
            Intent serviceIntent = new Intent(ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            // A browser without the Custom Tabs service is skipped, even when it is the default.
            if (pm.resolveService(serviceIntent, 0) == null) continue;
            // Example: A and B both offer the service and B is the default. A is kept in found,
            // then B returns at once. If B lacked the service, A would be returned.
            if (info.activityInfo.packageName.equals(defaultPackage)) return defaultPackage;
            if (found == null) found = info.activityInfo.packageName;
        }
        return found;
    }

    /** Binds the browser's Custom Tabs service for url; callback hears the outcome. */
    public void connect(Context context, Uri url, final ConnectionCallback callback) {
        String packageName = resolvePackage(context);
        if (packageName == null) {
            callback.onUnavailable();
            return;
        }
        // The application context is bound and unbound so the binding does not depend on the
        // lifetime of the passed-in context.
        final Context appContext = context.getApplicationContext();
        // Unbinding first keeps a single live binding when connect is called again.
        if (connection != null) {
            appContext.unbindService(connection);
            connection = null;
        }
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Binding completes asynchronously, so onConnected comes after connect has
                // returned.
                callback.onConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect the binding is dropped and cleared, so the next connect binds
                // afresh.
                appContext.unbindService(this);
                connection = null;
            }
        };
        Intent serviceIntent = new Intent(ACTION_CUSTOM_TABS_CONNECTION);
        serviceIntent.setPackage(packageName);
        // When bindService returns false nothing is stored, and the caller hears onUnavailable
        // instead of onConnected.
        if (appContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            connection = serviceConnection;
        } else {
            callback.onUnavailable();
        }
    }

    public void launchUrl(Activity activity, Uri url, String packageName) {
        openCustomTab(activity, packageName, url, null);
    }

    /** Opens url in a tab of packageName, with headers as extra request headers when given. */
    public void openCustomTab(Activity activity, String packageName, Uri url, Bundle headers) {
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        Bundle extras = new Bundle();
        // An EXTRA_SESSION entry, even with a null binder, marks the view intent as a Custom Tabs
        // launch with no session.
        extras.putBinder(EXTRA_SESSION, null);
        intent.putExtras(extras);
        if (headers != null) {
            intent.putExtra(android.provider.Browser.EXTRA_HEADERS, headers);
        }
        // With a null package the intent is left for the system to resolve to any handler of the
        // URL.
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        activity.startActivity(intent);
    }
}
