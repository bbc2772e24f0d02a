package authorization;

import jp.co.weltalin.yconnect.sso.LinearLayoutWithListener;

/**
 * Rotation listener of the authorization page's layout: run after a rotation, it lays the page's
 * WebView out again for the new width.
 */
public final class DialogRotateListener implements LinearLayoutWithListener.OnRotateListener, Runnable {
    public final AuthorizationDialog dialog;

    public DialogRotateListener(AuthorizationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.webView != null) {
            dialog.webView.requestLayout();
        }
    }
}
