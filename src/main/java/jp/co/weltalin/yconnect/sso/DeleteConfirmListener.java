/*
 * Positive-button handler of the delete dialog: it starts clearing the shared login data and
 * continues, once cleared, through a DeleteAccountCallback built on this listener.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.DialogInterface;

import app.sharedata.SharedDataClearer;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final JsAlertChromeClient chromeClient;

    public DeleteConfirmListener(final JsAlertChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, because JsAlertChromeClient sets this listener only on
        // the positive button.
        new SharedDataClearer(chromeClient.activity.getApplicationContext()).start(new DeleteAccountCallback(this));
    }
}
