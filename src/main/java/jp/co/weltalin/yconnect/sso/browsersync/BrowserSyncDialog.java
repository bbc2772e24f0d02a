/*
 * Shows a dialog asking whether to sign in to the browser too, and reports the user's choice to
 * the hosting activity through Listener. The listener is taken in onAttach only when the context
 * implements it and is dropped in onDetach, so each callback checks for null. The positive button
 * maps to onConfirm, and the negative button and the back key map to onCancel. Any other cancel of
 * the dialog maps to onDismiss.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class BrowserSyncDialog extends DialogFragment {

    public Listener listener = null;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);

        if(context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("ブラウザーもログインしますか？");
        builder.setMessage("アプリとブラウザーどちらも便利に利用できます。");
        // Being cancelable lets cancels other than the back key reach onCancel below.
        builder.setCancelable(true);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                // Key-down returns false so the dialog's default handling continues. Key-up of
                // back returns true, which consumes it, so back reports onCancel and never reaches
                // the cancel path below.
                if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if(listener != null) {
                        listener.onCancel(BrowserSyncDialog.this);
                    }
                    return true;
                }
                return false;
            }
        });

        builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if(listener != null) {
                    listener.onConfirm(BrowserSyncDialog.this);
                }
            }
        });

        builder.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel(BrowserSyncDialog.this);
                }
            }
        });

        return builder.create();
    }

    /**
     * Runs when the dialog is cancelled without a button or the back key, and reports onDismiss.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if(listener != null) {
            listener.onDismiss(BrowserSyncDialog.this);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the listener keeps a detached dialog from calling into an activity that no
        // longer hosts it.
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Implemented by the host activity; each method receives the dialog so the host can dismiss
     * it.
     */
    public interface Listener {
        void onConfirm(final BrowserSyncDialog browserSyncDialog);

        void onDismiss(final BrowserSyncDialog browserSyncDialog);

        void onCancel(final BrowserSyncDialog browserSyncDialog);
    }
}
