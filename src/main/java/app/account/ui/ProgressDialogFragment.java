/*
 * DialogFragment that wraps a single ProgressDialog, reading its text and cancelability from the
 * arguments "Message" and "Cancelable".
 */
package app.account.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    public ProgressDialog dialog;

    public ProgressDialogFragment() {
        this.dialog = null;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Arguments are required; a missing "Cancelable" makes the dialog non-cancelable.
        setCancelable(getArguments().getBoolean("Cancelable", false));
        // A dialog that already exists is returned as is, without applying the message again.
        if (this.dialog != null) {
            return this.dialog;
        }
        this.dialog = new ProgressDialog(getActivity());
        String string = getArguments().getString("Message");
        ProgressDialog dialog = this.dialog;
        // Before the dialog's onCreate runs its views are null, so the text goes to pendingMessage
        // instead.
        if (dialog.progressBar != null && dialog.messageView != null) {
            dialog.messageView.setText(string);
        } else {
            dialog.pendingMessage = string;
        }
        return this.dialog;
    }

    @Override
    public final Dialog getDialog() {
        return this.dialog;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropped so that a later onCreateDialog builds a new dialog.
        this.dialog = null;
    }
}
