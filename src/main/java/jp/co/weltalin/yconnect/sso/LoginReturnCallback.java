/*
 * Ends the delete-account chain. Success and failure of the user switch are handled the same way:
 * each starts OneTapLoginActivity with request code 1000 from the view activity, which finishes
 * itself when that screen returns. The Intent is built from the stored application context, but
 * the launch goes through the activity reached via the delete callback's listener and chrome
 * client.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;
import android.content.Intent;

import callback.LoginCallback;

public final class LoginReturnCallback implements LoginCallback {
    public final DeleteAccountCallback deleteCallback;
    public final Context context;

    public LoginReturnCallback(final DeleteAccountCallback deleteCallback, final Context context) {
        this.deleteCallback = deleteCallback;
        this.context = context;
    }

    @Override
    public final void onSuccess() {
        Intent another = new Intent(context, OneTapLoginActivity.class);
        deleteCallback.confirmListener.chromeClient.activity.startActivityForResult(
            another,
            1000
        );
    }

    @Override
    public final void onFailure() {
        Intent another = new Intent(context, OneTapLoginActivity.class);
        deleteCallback.confirmListener.chromeClient.activity.startActivityForResult(
            another,
            1000
        );
    }
}
