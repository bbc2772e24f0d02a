package authorization;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the authorization page.
 */
public final class DialogChromeClient extends WebChromeClient {
    public final AuthorizationDialog dialog;

    public DialogChromeClient(AuthorizationDialog dialog) {
        this.dialog = dialog;
    }
}
