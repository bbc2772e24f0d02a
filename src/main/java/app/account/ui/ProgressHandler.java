/*
 * Turns show and hide requests for one progress dialog fragment into fragment transactions on the
 * handler's thread. A message with what 1 adds a ProgressDialogFragment tagged "progress" unless
 * one is already shown; what 2 dismisses it and forgets it. While paused is set, messages are
 * copied into pendingMessages, and flushPendingMessages replays them in order and clears paused.
 * Messages are dropped when there is no activity or it is destroyed.
 */
package app.account.ui;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Vector;

public final class ProgressHandler extends Handler {

    public FragmentActivity activity;
    public ProgressDialogFragment progressDialog;
    /**
     * True between the activity's onPause and onResume; while it is set, every message is queued.
     */
    public boolean paused;
    public final Vector<Message> pendingMessages = new Vector<>();

    @Override
    public final void handleMessage(Message message) {
        if (this.paused) {
            // A copy is queued because the Looper recycles the original Message once handleMessage
            // returns.
            Message messageCopy = new Message();
            messageCopy.copyFrom(message);
            this.pendingMessages.add(messageCopy);
            return;
        }
        processMessage(message);
    }

    public final void processMessage(Message message) {
        FragmentActivity activity = this.activity;
        if (activity == null) return;
        if (!activity.isDestroyed()) {
            switch (message.what) {
                case 1:
                    // A second show while one is up is ignored, so this handler keeps at most one
                    // progress fragment.
                    if (this.progressDialog == null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        Bundle extras = new Bundle();
                        extras.putString("Message", message.obj != null ? (String) message.obj : "\u8aad\u307f\u8fbc\u307f\u4e2d...");
                        this.progressDialog = new ProgressDialogFragment();
                        this.progressDialog.setArguments(extras);
                        FragmentTransaction transactionBuilder = fragmentManager.beginTransaction();
                        // Container id 0 attaches the fragment to no view, so the DialogFragment
                        // shows as its own window; commitAllowingStateLoss lets the commit go
                        // through even after state was saved.
                        transactionBuilder.add(0, this.progressDialog, "progress");
                        transactionBuilder.commitAllowingStateLoss();
                        return;
                    }
                    return;
                case 2:
                    ProgressDialogFragment progressDialogFragment = this.progressDialog;
                    if (progressDialogFragment != null) {
                        progressDialogFragment.dismissAllowingStateLoss();
                        this.progressDialog = null;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public final void flushPendingMessages() {
        this.paused = false;
        // Taking index 0 each time replays the queue in the order the messages arrived.
        while (this.pendingMessages.size() > 0) {
            Message message = this.pendingMessages.elementAt(0);
            this.pendingMessages.removeElementAt(0);
            processMessage(message);
        }
    }
}
