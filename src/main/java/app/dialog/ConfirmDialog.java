/*
 * Shows a title, a message and up to two buttons taken from a bundle. Either button reports the
 * same dialog_id to a listener attached from the activity and then dismisses. The bundle comes
 * from the saved state when one exists and otherwise from the arguments. onSaveInstanceState
 * copies it back into the saved state, so a recreated dialog rebuilds the same content.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog whose buttons report its dialog id to the listener and then close it.
 */
public class ConfirmDialog extends BaseDialogFragment {

    /** Called with a dialog id code. */
    public interface ConfirmListener {

        void onConfirmed(int id);
    }

    public Bundle args;

    /** Instance of callback implemented by parent */
    public ConfirmListener callback;

    /**
     * Only an activity that implements ConfirmListener is taken as the callback. Otherwise clicks
     * just dismiss the dialog.
     */
    @Override public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ConfirmListener) {
            callback = (ConfirmListener) activity;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // restore arguments
        if(savedInstanceState != null) {
            args = savedInstanceState;
        } else {
            args = getArguments();
        }

        // Each absent key yields null, and a null text leaves that part out. For example, a bundle
        // holding only ok gives one button and no title or message.
        String title    = args.getString("title", null);
        String message  = args.getString("message", null);
        String positive = args.getString("ok", null);
        String negative = args.getString("ng", null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if(title != null) {
            builder.setTitle(title);
        }
        if(message != null) {
            builder.setMessage(message);
        }
        if(positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Both buttons send the same id, so this call alone does not tell the listener
                    // which button was pressed.
                    if(args != null && args.containsKey("dialog_id")) {
                        if(callback != null) {
                            callback.onConfirmed(args.getInt("dialog_id"));
                        }
                    }
                    dismiss();
                }
            });
        }
        if(negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if(args != null && args.containsKey("dialog_id")) {
                        if(callback != null) {
                            callback.onConfirmed(args.getInt("dialog_id"));
                        }
                    }
                    dismiss();
                }
            });
        }
        return builder.create();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Copies args into outState, which onCreateDialog reads back as savedInstanceState when
        // the dialog is recreated.
        outState.putAll(args);
        super.onSaveInstanceState(outState);
    }
}
