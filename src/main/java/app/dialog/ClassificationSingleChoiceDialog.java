/*
 * Shows every key of a classification as a single-tap list and reports the tapped key, with the
 * class name, to a callback. newInstance stores the title and class name in the arguments.
 * onCreateDialog reads them back, resolves the callback from the parent fragment or else the
 * activity, and builds the list from ClassificationFormatter.getKeys.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;


import app.classification.ClassificationFormatter;
import adapters.ClassificationAdapter;

import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

public class ClassificationSingleChoiceDialog extends BaseDialogFragment {

    /** Callback alerted when user selects an item. */
    public interface SingleChoiceCallback {

        void onItemSelected(String key, ClassificationName classification);
    }

    /** Instance of callback implemented by parent */
    public SingleChoiceCallback callback = null;

    public static ClassificationSingleChoiceDialog newInstance(String title, ClassificationName className) {
        ClassificationSingleChoiceDialog instance = new ClassificationSingleChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("class_name", className);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // For storing dialog building parameters
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The parent fragment wins over the activity. Without either, a tap does nothing beyond
        // closing the dialog.
        if (getParentFragment() != null && getParentFragment() instanceof SingleChoiceCallback) {
            callback = (SingleChoiceCallback) getParentFragment();
        } else if (getActivity() != null && getActivity() instanceof SingleChoiceCallback) {
            callback = (SingleChoiceCallback) getActivity();
        }

        Bundle bundle = getArguments();

        String title = bundle.getString("title");
        if (title != null) {
            builder.setTitle(title);
        }

        final ClassificationName className = (ClassificationName) bundle.getSerializable("class_name");
        final String[] items = ClassificationFormatter.getKeys(className);
        final ClassificationAdapter adapter = new ClassificationAdapter(getActivity(),className, items);

        Dialog.OnClickListener onClickListener = new Dialog.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (callback == null) {
                    return;
                }

                // which is the index of the tapped row and is used directly into items, so the
                // adapter must show the same keys in the same order. For example, tapping the
                // third row sends items[2].
                if (items != null) {
                    callback.onItemSelected(items[which], className);
                }
            }
        };

        builder.setAdapter(adapter, onClickListener);

        return builder.create();
    }
}
