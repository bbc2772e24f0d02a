/*
 * Dialog button handler that reports a confirmation. It calls the confirm callback on the
 * referenced listener when that listener is still reachable. The dialog is always dismissed
 * afterwards, with state loss allowed.
 */
package app.account.ui;

import android.content.DialogInterface;

import java.lang.ref.Reference;

import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;

public final class ErrorDialogOkListener implements DialogInterface.OnClickListener {

    public final ErrorDialogFragment dialog;

    public ErrorDialogOkListener(ErrorDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ErrorDialogFragment dialog = this.dialog;

        Reference listener = dialog.getListener();

        // A cleared reference skips the callback but still dismisses.
        ErrorDialogFragment.ErrorDialogListener listener_NONNULL = (ErrorDialogFragment.ErrorDialogListener) listener.get();
        if (listener_NONNULL != null) {
            listener_NONNULL.onErrorDialogConfirmed(dialog);
        }

        dialog.dismissAllowingStateLoss();
    }
}
