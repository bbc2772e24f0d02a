package useragent;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * User agent of the login WebViews: the system WebView agent with the YConnect SDK mark.
 */
public final class UserAgents {
    public static String userAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context) + " " + appInfo();
    }

    public static String appInfo() {
        return "YJApp-ANDROID YConnectSDK/6.8.2";
    }
}
