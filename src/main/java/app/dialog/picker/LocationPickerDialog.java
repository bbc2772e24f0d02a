/*
 * Lists every r_locid key as a checkable item, pre-checks the keys named in the "selected_item"
 * argument, and tracks the check states in an array that runs parallel to the keys. Each tap on an
 * item updates that array, and checking "999" or checking any other key clears the opposite side.
 * A button press collects the checked keys in list order and passes them to the parent fragment,
 * or failing that to the activity, if it implements LocationPickerListener. Create the dialog with
 * newInstance, because onCreateDialog reads the arguments that newInstance sets.
 */
package app.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.activity.q_2;
import androidx.activity.PartnerUtils;
import androidx.appcompat.app.AlertDialog;

import app.classification.ClassificationFormatter;
import app.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

/**
 * Dialog that lets the user check locations and reports them back as a comma-separated key list.
 * "999" (no preference) excludes every other key; checking nothing reports "999".
 */
public class LocationPickerDialog extends BaseDialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {

    /** Receives the request code, RESULT_OK or RESULT_CANCELED, and the keys (null when cancelled). */
    public interface LocationPickerListener {
        void onDialogResult(int requestCode, int resultCode, String resultKey);
    }

    /**
     * keys is filled in onCreateDialog and matches checked index by index. Both click handlers
     * read these arrays, so they work only after the dialog has been created.
     */
    public String[] keys;

    public boolean[] checked;

    public static LocationPickerDialog newInstance(int requestCode, String title, String selectedKeys) {
        LocationPickerDialog dialog = new LocationPickerDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_id", requestCode);
        args.putString("dialog_title", title);
        args.putString("selected_item", selectedKeys);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        keys = ClassificationFormatter.getKeys(ClassificationName.r_locid);
        String[] labels = new String[keys.length];
        checked = new boolean[keys.length];
        String selected = args.getString("selected_item");
        // The argument is split on commas with no trimming. "a,b" gives [a, b], but in "a, b" the
        // entry " b" matches no key. A null or empty argument leaves nothing pre-checked.
        List<String> selectedKeys = PartnerUtils.isNullOrEmpty(selected) ? new ArrayList<String>() : Arrays.asList(selected.split(","));
        for (int i = 0; i < keys.length; i++) {
            labels[i] = ClassificationFormatter.getName(keys[i], ClassificationName.r_locid);
            // Keys in the argument that are not in the list are lost, because the result is
            // rebuilt only from keys.
            checked[i] = selectedKeys.contains(keys[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = args.getString("dialog_title");
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMultiChoiceItems(labels, checked, this);
        // Both buttons use the same listener, and onClick tells them apart by which.
        builder.setPositiveButton(PartnerUtils.getStringRes(2131820799), this);
        builder.setNegativeButton(PartnerUtils.getStringRes(2131820718), this);
        return builder.create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
        // Unchecking an item never changes any other item.
        if (!isChecked) {
            return;
        }
        // "999" and the other keys exclude each other.
        boolean noPreference = "999".equals(keys[which]);
        // With a and b checked, checking "999" clears both. With "999" checked, checking a clears
        // only "999". The list view is updated as well, so what is shown matches checked.
        for (int i = 0; i < keys.length; i++) {
            if (i != which && checked[i] && (noPreference || "999".equals(keys[i]))) {
                checked[i] = false;
                ((AlertDialog) dialog).getListView().setItemChecked(i, false);
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LocationPickerListener listener = null;
        if (getParentFragment() instanceof LocationPickerListener) {
            listener = (LocationPickerListener) getParentFragment();
        } else if (getActivity() instanceof LocationPickerListener) {
            listener = (LocationPickerListener) getActivity();
        }
        // If no listener is found, the choice is dropped and nothing is reported.
        if (listener == null) {
            return;
        }
        int requestCode = getArguments().getInt("dialog_id");
        // The negative button, or any other value of which, reports a cancel with null keys.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            listener.onDialogResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        // Keys are collected in list order, not in the order they were checked.
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            if (checked[i]) {
                selected.add(keys[i]);
            }
        }
        listener.onDialogResult(requestCode, Activity.RESULT_OK, selected.isEmpty() ? "999" : q_2.A0(selected, ","));
    }
}
