package jp.co.weltalin.yconnect.sso;

import android.content.DialogInterface;

/**
 * Negative button of the delete confirmation on the one-tap page: closes the dialog only.
 */
public final class DeleteCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
