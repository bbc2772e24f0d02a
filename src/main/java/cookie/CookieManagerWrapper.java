package cookie;

import android.content.Context;
import android.webkit.CookieManager;

import acookie.CookieUtils;
import auth.yconnect.AccessToken;
import jp.co.weltalin.yconnect.YJLoginManager;

import java.util.Map;

/**
 * The A-Cookie's two outside sides: the WebView cookie jar that receives the cookies of a lookup,
 * and the login whose access token goes with a lookup.
 */
public final class CookieManagerWrapper {

    /** The current login's access token, or null when no account is logged in. */
    public static String getCookie(Context context) {
        AccessToken token = YJLoginManager.getInstance().getAccessToken(context);
        return token == null ? null : token.accessToken;
    }

    /** True when the login's access token has expired, so it is not sent with a lookup. */
    public boolean isSynced(Context context) {
        return YJLoginManager.getInstance().isAccessTokenExpired(context);
    }

    /** Sets one Set-Cookie string in the WebView cookie jar, for the domain and path it names. */
    public static void setCookie(String cookie) {
        Map<String, String> parsed = CookieUtils.parseCookie(cookie);
        CookieManager manager = CookieManager.getInstance();
        manager.setCookie(url(parsed.get("domain"), parsed.get("path")), cookie);
        manager.flush();
    }

    /** Expires the cookie of that name, domain and path in the WebView cookie jar. */
    public static void removeCookie(String name, String domain, String path) {
        CookieManager manager = CookieManager.getInstance();
        manager.setCookie(url(domain, path), name + "=; Domain=" + domain + "; Path=" + path + "; Max-Age=0");
        manager.flush();
    }

    private static String url(String domain, String path) {
        String host = domain.startsWith(".") ? domain.substring(1) : domain;
        return "https://" + host + (path.startsWith("/") ? path : "/" + path);
    }
}
