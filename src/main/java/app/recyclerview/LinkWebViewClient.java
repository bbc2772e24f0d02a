/*
 * Decides where WebView links open. URLs whose scheme is absent from a string-array resource are
 * dropped, and URLs on a listed set of hosts load inside the WebView. The rest go to an
 * ACTION_VIEW intent started from the given context. SSL errors cancel the load.
 */
package app.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Pattern;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

public class LinkWebViewClient extends WebViewClient {

    public final Context context;

    public LinkWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String[] schemes = PartnerApplication.instance.getResources().getStringArray(2130903040);
        boolean isSpecialScheme = false;
        for (String specialScheme : schemes) {
            if (scheme.equals(specialScheme)) {
                isSpecialScheme = true;
                break;
            }
        }
        if (!isSpecialScheme) {
            // Returning true with no other action means the WebView neither loads nor hands off
            // the URL.
            return true;
        }
        // Open externally unless the URL belongs to the in-app domains
        boolean isSpecialHost = true;
        // This one exact URL skips the host check and opens externally.
        if (!"https://app.portal.example/event/1803489389.html".equals(uri.toString())) {
            String host = uri.getHost();
            if (!Pattern.matches("(m|www|search).portal.example", host) && (Pattern.matches("(.+\\.)?(portal\\.example|short-portal\\.example|privacy\\.group\\.example|www\\.group\\.example|portal-help\\.example|support\\.portal-net\\.example|service\\.example)", host) || "yj-partner".equals(uri.getScheme()))) {
                isSpecialHost = false;
            }
        }
        if (isSpecialHost) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
