/*
 * Builds a full-screen dialog with a transparent background from the action layout, and wires its
 * button and check box to shared listener classes. onCreateDialog inflates the layout and looks up
 * four child views, and stores them in binding only when all four exist. The blue button then runs
 * ViewClickListener action 0, which calls listener.onConfirm when a listener is set and then
 * dismisses. The listener comes from the parent fragment if it implements ActionListener,
 * otherwise from the activity, and binding is dropped again in onDestroyView.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.databinding.AudioPipeline;
import app.handlers.CheckedChangeDispatcher;
import app.crypto2.ViewFinder;
import jp.co.weltalin.android.partnerofficial.R;
import androidx.appcompat.app.AppCompatDialog;

public class ActionDialogFragment extends BaseDialogFragment {
    /**
     * Null before onCreateDialog succeeds and again after onDestroyView, so click handlers must
     * not assume it is set.
     */
    public AudioPipeline binding;
    public ActionListener listener = null;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The parent fragment's activity is preferred as the dialog's context; with no activity at
        // all, the base class builds the dialog instead.
        Fragment parent = getParentFragment();
        FragmentActivity activity = getActivity();
        if (parent != null) {
            activity = parent.getActivity();
        } else if (activity == null) {
            activity = null;
        }

        Dialog dialog = activity == null ? null : new AppCompatDialog(activity, 0);
        if (dialog == null) {
            dialog = super.onCreateDialog(bundle);
        }

        View view = dialog.getLayoutInflater().inflate(R.layout.fragment_action_dialog, null, false);
        // rootId always holds the last ID looked up, so the exception below names the first view
        // that was not found.
        int rootId = R.id.blue_btn;
        Button button = (Button) ViewFinder.findChildViewById(view, rootId);
        if(button != null) {
            rootId = R.id.check_box;
            CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view, rootId);
            if(checkBox != null) {
                rootId = R.id.info_view;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, rootId);
                if(imageView != null) {
                    rootId = R.id.root_layout;
                    RelativeLayout layout = (RelativeLayout) ViewFinder.findChildViewById(view, rootId);
                    if(layout != null) {
                        binding = new AudioPipeline((RelativeLayout)view, button, checkBox, imageView, layout);
                        dialog.setContentView((RelativeLayout) view);
                        ((Button) binding.executor).setOnClickListener(new ViewClickListener(this, 0));
                        ((CheckBox) binding.callback).setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // -1 is MATCH_PARENT, so the window fills the screen in both
                            // directions.
                            window.setLayout(-1, -1);
                        }

                        // A fully transparent background leaves only the inflated layout visible.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        parent = getParentFragment();
                        activity = getActivity();
                        if (parent != null && parent instanceof ActionListener) {
                            listener = ((ActionListener) parent);
                        } else if (activity != null && activity instanceof ActionListener) {
                            listener = (ActionListener) activity;
                        }

                        return dialog;
                    }
                }
            }
        }
        // Example: if the check box is absent, rootId still equals R.id.check_box here, and its
        // resource name ends the message.
        String exceptionMessage = "Missing required view with ID: ".concat(view.getResources().getResourceName(rootId));
        throw new NullPointerException(exceptionMessage);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    public interface ActionListener {
        void onConfirm();
    }
}
