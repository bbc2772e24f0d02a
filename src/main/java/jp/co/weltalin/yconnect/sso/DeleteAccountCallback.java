/*
 * Clears-then-switches step of deleting saved login data: once the shared data is cleared, it
 * switches the login manager to the user id held by the page's chrome client, found through the
 * confirm listener, and hands over a LoginReturnCallback that opens the login screen whatever the
 * outcome.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;

import jp.co.weltalin.yconnect.YJLoginManager;
import app.sharedata.ClearCallback;

public final class DeleteAccountCallback implements ClearCallback {
    public final DeleteConfirmListener confirmListener;

    public DeleteAccountCallback(final DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public final void onCleared() {
        Context applicationContext = confirmListener.chromeClient.activity.getApplicationContext();
        YJLoginManager.switchUser(
            applicationContext,
            confirmListener.chromeClient.userId,
            new LoginReturnCallback(
                this,
                applicationContext
            )
        );
    }
}
