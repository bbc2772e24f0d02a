package authorization;

import jp.co.weltalin.yconnect.sso.LinearLayoutWithListener;

/**
 * Rotation listener of the authorization page's layout.
 */
public final class DialogRotateListener implements LinearLayoutWithListener.OnRotateListener {
    public final AuthorizationDialog dialog;

    public DialogRotateListener(AuthorizationDialog dialog) {
        this.dialog = dialog;
    }
}
