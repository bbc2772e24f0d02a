/*
 * Builds the dialog in onCreateDialog from an inflated layout, wires the close button, hides three
 * views and shows the message taken from the fragment's arguments. DialogRequestFactory.create is
 * the path that puts "message" into those arguments, and onCreateDialog depends on it. If the
 * dialog is created any other way, the arguments or the message are missing.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.bestmatch.ClickHandler;
import app.crypto2.ViewFinder;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

/**
 * Full-window dialog that shows a message with clickable links and a close button.
 */
public final class DialogRequest extends BaseDialogFragment2 {

    @androidx.annotation.NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View root = dialog.getLayoutInflater().inflate(2131493006, null, false);
        dialog.setContentView(root);
        // The close button dismisses the dialog (ClickHandler case 6).
        ViewFinder.findChildViewById(root, 2131296427).setOnClickListener(new ClickHandler(this, 6));
        // These three views are hidden every time, whatever the message is.
        ViewFinder.findChildViewById(root, 2131296428).setVisibility(View.GONE);
        ViewFinder.findChildViewById(root, 2131296429).setVisibility(View.GONE);
        ViewFinder.findChildViewById(root, 2131297442).setVisibility(View.GONE);
        TextView messageView = (TextView) ViewFinder.findChildViewById(root, 2131297441);
        // The spans of the message stay clickable.
        messageView.setText(getArguments().getCharSequence("message"));
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // The window is stretched to match its parent and given a transparent background, so what
        // shows around the content comes from the inflated layout rather than a default dialog
        // frame.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public static final class DialogRequestFactory {
        public static DialogFragment create(DialogId id, CharSequence message) {
            DialogRequest dialogRequest = new DialogRequest();
            // The base class turns the id into the arguments bundle. The message is added to that
            // same bundle, so it stays with the fragment's arguments and onCreateDialog can read
            // it.
            Bundle arguments = createArguments(id, null, null, null, null, null);
            arguments.putCharSequence("message", message);
            dialogRequest.setArguments(arguments);
            return dialogRequest;
        }
    }
}
