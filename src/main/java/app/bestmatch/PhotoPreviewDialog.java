/*
 * Builds a fullscreen dialog with a transparent window background that previews the photo file
 * passed as the "bundle_file" argument and wires its three buttons to click handlers. When the
 * host activity implements PhotoChoiceListener it becomes the listener, and each dismissal reports
 * a null file with fromCamera false to it. The binding is created in onCreateDialog and dropped in
 * onDestroyView.
 */
package app.bestmatch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import androidx.appcompat.app.AppCompatDialog;
import app.crypto2.ViewFinder;
import app.databinding.WebToolbarBinding;
import app.dialog.BaseDialogFragment;
import app.handlers.ClickDispatcher;
import app.image.ImageLoader;

public class PhotoPreviewDialog extends BaseDialogFragment {

    public static final int NO_VALUE = 0;

    /**
     * Implemented by the host activity, which onCreateDialog picks up with an instanceof check on
     * getActivity().
     */
    public interface PhotoChoiceListener {
        void onPhotoChosen(File photoFile, boolean fromCamera);

    }

    public WebToolbarBinding binding;

    /**
     * Stays null when the host activity does not implement PhotoChoiceListener; onDismiss then
     * reports nothing.
     */
    public PhotoPreviewDialog.PhotoChoiceListener listener;

    /**
     * Read from the arguments in onCreateDialog; when it is null, no image is loaded.
     */
    public File photoFile;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        FragmentActivity activity = getActivity();
        AppCompatDialog dialog = new AppCompatDialog(activity, 2131886382);
        if (activity instanceof PhotoChoiceListener) {
            listener = (PhotoChoiceListener) activity;
        }

        // The fullscreen flag is set on the window before any content is inflated or attached.
        dialog.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View dialogView = dialog.getLayoutInflater().inflate(2131493014, null, false);
        // id tracks the view being looked up, so the exception at the end names the first required
        // child that is missing.
        int id = 2131296416;
        Button firstButton = (Button) ViewFinder.findChildViewById(dialogView, 2131296416);
        if (firstButton != null) {
            id = 2131296420;
            Button secondButton = (Button) ViewFinder.findChildViewById(dialogView, 2131296420);
            if (secondButton != null) {
                id = 2131296485;
                Button thirdButton = (Button) ViewFinder.findChildViewById(dialogView, 2131296485);
                if (thirdButton != null) {
                    id = 2131296742;
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(dialogView, 2131296742);
                    if (imageView != null) {
                        id = 2131296869;
                        LinearLayout buttonContainer = (LinearLayout) ViewFinder.findChildViewById(dialogView, 2131296869);
                        if (buttonContainer != null) {
                            id = 2131297442;
                            TextView messageText = (TextView) ViewFinder.findChildViewById(dialogView, 2131297442);
                            if (messageText != null) {
                                binding = new WebToolbarBinding((RelativeLayout) dialogView, firstButton, secondButton,
                                        thirdButton, imageView, buttonContainer, messageText);
                                dialog.setContentView(binding.getRoot());

                                // The window is sized MATCH_PARENT both ways after setContentView,
                                // and its background is made transparent so only the layout's own
                                // views show.
                                dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                ((Button) binding.thirdView).setOnClickListener(new ClickHandler(this, 1));
                                ((Button) binding.firstButton).setOnClickListener(new ClickDispatcher(this, 26));
                                ((Button) binding.secondButton).setOnClickListener(new MultiActionClickListener(this, 4));

                                // args is used without a null check, so the dialog must be created
                                // with an arguments bundle; a missing "bundle_file" entry just
                                // leaves photoFile null.
                                photoFile = (File) args.getSerializable("bundle_file");

                                if (photoFile != null) {
                                    // The load is tied to this fragment, and ImageLoadCallback
                                    // receives its outcome.
                                    ImageLoader.withFragment(this).loadFile((ImageView) binding.imageView, photoFile, new ImageLoadCallback(this));
                                }

                                return dialog;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null.
        String resourceName = dialogView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told before the base class handles the dismissal.
        if (listener != null) {
            listener.onPhotoChosen(null, false);
        }
        super.onDismiss(dialog);
    }

}
