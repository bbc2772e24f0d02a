/*
 * Closes the dialog it holds when a dismiss is requested, except while that dialog's confirm
 * controller reports a request in progress, which keeps the dialog open.
 */
package app.comment.ui;

import app.nice.confirm.NiceConfirmController;

public final class DismissListener implements NiceBaseDialog.OnDismissListener {
    public final NiceBaseDialog dialog;

    public DismissListener(final NiceBaseDialog dialog) {
        this.dialog = dialog;
    }

    public final void onDismiss() {
        NiceBaseDialog dialog = this.dialog;
        NiceConfirmController confirmView = dialog.confirmView;
        if (confirmView != null && confirmView.requesting) {
            return;
        }

        dialog.dismiss();
    }
}
