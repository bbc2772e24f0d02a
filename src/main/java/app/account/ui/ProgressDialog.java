/*
 * Alert dialog that inflates a progress layout with a bar and a text view. Text given before
 * creation waits in pendingMessage and is applied in onCreate, once the views exist.
 */
package app.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.customlog.R;

public final class ProgressDialog extends AlertDialog {
    public final Context context;
    public ProgressBar progressBar;
    public TextView messageView;
    public CharSequence pendingMessage;

    public ProgressDialog(FragmentActivity context) {
        super(context, 0);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View layout = layoutInflater.inflate(R.layout.appsso_dialog_progress, null);
        this.progressBar = (ProgressBar) layout.findViewById(R.id.progress);
        this.messageView = (TextView) layout.findViewById(R.id.message);
        // The view is set before super.onCreate, because AlertDialog builds its content from the
        // set view during onCreate.
        setView(layout);
        CharSequence charSequence = this.pendingMessage;
        // With no pending text, the message view keeps whatever the layout defines.
        if (charSequence != null) {
            if (this.progressBar == null || this.messageView == null) {
                this.pendingMessage = charSequence;
            } else {
                this.messageView.setText(charSequence);
            }
        }
        super.onCreate(bundle);
    }
}
