/*
 * Shows a text dialog with a title, a message and up to two buttons, plus a close button. It
 * follows the same steps as the image dialog: inflate, find each required view or throw naming the
 * first missing one, fill the screen with a transparent window, then set or hide each text view
 * and button from the arguments. newInstance takes both button labels, while
 * newInstanceWithButtonIndex uses an index to choose which single button gets the label.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.bestmatch.ClickHandler;
import app.bestmatch.MultiActionClickListener;
import app.crypto2.ViewFinder;
import app.databinding.PairDialogBinding;
import app.handlers.ClickDispatcher;

import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

/**
 * Adds a message view and its own layout to the shared argument handling, listener routing and
 * tracking of BaseDialogFragment2.
 */
public class TextDialogFragment extends BaseDialogFragment2 {

    /**
     * Set only after all eight views are found and cleared in onDestroyView.
     */
    public PairDialogBinding mBinding;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;

    @androidx.annotation.NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Bundle arguments = getArguments();
        View root = dialog.getLayoutInflater().inflate(2131493006, null, false);

        // Look up every required child view; stop at the first one that is missing
        PairDialogBinding binding = null;
        // Holds the id last attempted, so the error after a break names the view that was missing.
        int missingId;
        bind:
        {
            missingId = 2131296427;
            Button close = (Button) ViewFinder.findChildViewById(root, 2131296427);
            if (close == null) {
                break bind;
            }
            missingId = 2131296428;
            Button negative = (Button) ViewFinder.findChildViewById(root, 2131296428);
            if (negative == null) {
                break bind;
            }
            missingId = 2131296429;
            Button positive = (Button) ViewFinder.findChildViewById(root, 2131296429);
            if (positive == null) {
                break bind;
            }
            missingId = 2131296869;
            RelativeLayout firstLayout = (RelativeLayout) ViewFinder.findChildViewById(root, 2131296869);
            if (firstLayout == null) {
                break bind;
            }
            missingId = 2131296870;
            // The LinearLayout must exist but is not kept, since PairDialogBinding takes no
            // argument for it.
            if ((LinearLayout) ViewFinder.findChildViewById(root, 2131296870) == null) {
                break bind;
            }
            missingId = 2131296871;
            RelativeLayout secondLayout = (RelativeLayout) ViewFinder.findChildViewById(root, 2131296871);
            if (secondLayout == null) {
                break bind;
            }
            missingId = 2131297441;
            TextView message = (TextView) ViewFinder.findChildViewById(root, 2131297441);
            if (message == null) {
                break bind;
            }
            missingId = 2131297442;
            TextView title = (TextView) ViewFinder.findChildViewById(root, 2131297442);
            if (title == null) {
                break bind;
            }
            // Built only when every lookup in the block succeeded.
            binding = new PairDialogBinding((RelativeLayout) root, close, negative, positive, firstLayout,
                    secondLayout, message, title);
        }
        if (binding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        mBinding = binding;
        dialog.setContentView(root);

        titleView = (TextView) mBinding.title;
        messageView = (TextView) mBinding.message;
        negativeButton = (Button) mBinding.negativeButton;
        positiveButton = (Button) mBinding.positiveButton;

        // Each button reports its own DialogInterface constant: ClickHandler 3 calls onPositiveClick,
        // ClickDispatcher 29 onNegativeClick and MultiActionClickListener 7 onNeutralClick.
        positiveButton.setOnClickListener(new ClickHandler(this, 3));
        negativeButton.setOnClickListener(new ClickDispatcher(this, 29));
        ((Button) mBinding.closeButton).setOnClickListener(new MultiActionClickListener(this, 7));

        // for truly full size
        Window window = dialog.getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Combined with the MATCH_PARENT layout above, the window covers the screen while only the
        // layout's own content is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (arguments.containsKey("title")) {
            titleView.setText(arguments.getString("title"));
        } else {
            titleView.setVisibility(View.GONE);
        }
        // The message view is hidden whenever no message was passed, since createArguments drops a
        // null message.
        if (arguments.containsKey("message")) {
            messageView.setText(arguments.getString("message"));
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (arguments.containsKey("ok")) {
            positiveButton.setText(arguments.getString("ok"));
            // The positive drawable is applied only when an "ok" label exists, because the whole
            // branch is skipped otherwise.
            if (arguments.containsKey("positive_button_drawable")) {
                positiveButton.setBackgroundDrawable(PartnerUtils.getDrawableRes(arguments.getInt("positive_button_drawable")));
            }
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        if (arguments.containsKey("ng")) {
            negativeButton.setText(arguments.getString("ng"));
            if (arguments.containsKey("negative_button_drawable")) {
                negativeButton.setBackgroundDrawable(PartnerUtils.getDrawableRes(arguments.getInt("negative_button_drawable")));
            }

        } else {
            negativeButton.setVisibility(View.GONE);
        }
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the binding once the view is gone; onCreateDialog sets it again on the next
        // creation.
        mBinding = null;
    }

    /**
     * Any null string leaves its key out, which hides that view; for example a null negative hides
     * the negative button.
     */
    public static TextDialogFragment newInstance(DialogId id, String title, String message,
            String positive, String negative) {

        TextDialogFragment textDialogFragment = new TextDialogFragment();
        Bundle arguments = createArguments(id, title, message, null, positive, negative);
        textDialogFragment.setArguments(arguments);
        return textDialogFragment;
    }

    /**
     * An index of -1 makes text the positive label, and any other value makes it the negative
     * label. Example: newInstanceWithButtonIndex(id, "T", "M", "OK", -1) shows the title, the
     * message and only the positive button.
     */
    public static TextDialogFragment newInstanceWithButtonIndex(DialogId id, String title, String message,
            String text, int index) {
        TextDialogFragment textDialogFragment;
        if (-1 == index) {
            textDialogFragment = newInstance(id, title, message, text, null);
        } else {
            textDialogFragment = newInstance(id, title, message, null, text);
        }
        return textDialogFragment;
    }
}
