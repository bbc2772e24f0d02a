/*
 * Shows a checkable list of classification keys in an alert dialog and reports the result to a
 * callback. onCreateDialog finds the callback on the parent fragment or else the activity, reads
 * the title, class name, pre-checked keys and can_unselected flag from the arguments, inflates a
 * ListView, and checks the rows whose key is listed. The positive button collects the adapter
 * items at every checked position and passes them with the class name to onChoiceConfirmed. The
 * negative button calls onChoiceCancelled. onClick reads the holder and className set there, so
 * onCreateDialog must run first.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.activity.PartnerUtils;

import app.classification.ClassificationFormatter;
import adapters.ClassificationDropdownAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

public class ClassificationChoiceDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {

    /** Callback alerted when user selects items to confirm. */
    public interface ChoiceCallback {

        void onChoiceConfirmed(ClassificationName type, ArrayList items);
        void onChoiceCancelled();
    }

    public ClassificationName className;

    /** Instance of callback implemented by parent */
    public ChoiceCallback callback;

    // Views

    public SelectionListHolder holder;

    /**
     * Shares one list view between onClick and the item click listener.
     */
    public final class SelectionListHolder {
        public ListView listView;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (callback != null) {
                    ArrayList<String> selected = new ArrayList<>();
                    // Only positions whose value is true are taken, since the sparse array can
                    // also hold entries for rows that were unchecked. For example, entries
                    // {0:false, 2:true, 5:true} yield the items at positions 2 and 5.
                    SparseBooleanArray checkedItemPositions = holder.listView.getCheckedItemPositions();
                    for (int i = 0; i < checkedItemPositions.size(); i++) {
                        if (checkedItemPositions.valueAt(i)) {
                            int position = checkedItemPositions.keyAt(i);
                            // The cast requires the adapter to return String items.
                            selected.add((String) holder.listView.getAdapter().getItem(position));
                        }
                    }
                    callback.onChoiceConfirmed(className, selected);
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                if (callback != null) {
                    callback.onChoiceCancelled();
                }
                break;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // For storing dialog building parameters
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The parent fragment takes priority over the activity. If neither implements
        // ChoiceCallback, callback stays null and the buttons only close the dialog.
        if (getParentFragment() != null && getParentFragment() instanceof ChoiceCallback) {
            callback = (ChoiceCallback) getParentFragment();
        } else if (getActivity() != null && getActivity() instanceof ChoiceCallback) {
            callback = (ChoiceCallback) getActivity();
        }

        // extract entity data from arguments
        final Bundle bundle = getArguments();

        String title = bundle.getString("title");
        if (title != null) {
            builder.setTitle(title);
        }

        // Arrays.asList throws when the arguments hold no checked_keys array, so callers must
        // always supply one, even an empty one.
        final List<String> candidates = Arrays.asList(bundle.getStringArray("checked_keys"));
        className = (ClassificationName) bundle.getSerializable("class_name");

        holder = new SelectionListHolder();
        // The root of the inflated layout must itself be the ListView, since it is cast directly.
        View rootView = LayoutInflater.from(getActivity()).inflate(2131492996, null);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        holder.listView = (ListView) rootView;
        builder.setView(rootView);

        boolean canUnselected = bundle.getBoolean("can_unselected", false);
        String[] keys = ClassificationFormatter.getKeys(className);
        ClassificationDropdownAdapter adapter = new ClassificationDropdownAdapter(getActivity(), className, keys);
        holder.listView.setItemsCanFocus(false);
        holder.listView.setAdapter(adapter);
        for (int i = 0; i < keys.length; i++) {
            if (candidates.contains(keys[i])) {
                holder.listView.setItemChecked(i, true);
            }
        }
        // With can_unselected, the listener makes position 0 an exclusive choice against the other
        // rows.
        if (canUnselected) {
            holder.listView.setOnItemClickListener(new SelectAllItemClickListener(holder));
        }

        builder.setPositiveButton(PartnerUtils.getStringRes(2131820799), this);
        builder.setNegativeButton(PartnerUtils.getStringRes(2131820718), this);

        return builder.create();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
