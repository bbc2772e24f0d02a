/*
 * Builds an alert dialog that lists every key of one classification as checkable rows and reports
 * the checked ones to a parent callback. onCreateDialog resolves the callback from the parent
 * fragment or else the activity, and reads the title, class name and pre-checked keys from the
 * arguments. It then finds the message text view and list view in the inflated layout and checks
 * the rows whose key appears in checked_keys. Each row click goes to MultiChoiceItemClickListener,
 * which caps the number of checked rows. onClick depends on holder and className being set during
 * onCreateDialog.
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
import android.widget.TextView;


import app.classification.ClassificationFormatter;
import androidx.activity.PartnerUtils;
import adapters.ClassificationDropdownAdapter;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

/**
 * Dialog to select classification items.
 */
public class ClassificationMultiChoiceDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {

    /** Callback alerted when user selects items to confirm. */
    public interface MultiChoiceCallback {
        void onSelectionCancelled();
        void onSelectionConfirmed(ClassificationName type, ArrayList<String> items);
    }

    public ClassificationName className;

    /** Instance of callback implemented by parent */
    public MultiChoiceCallback callback;

    // Views

    public ListHolder holder;

    /**
     * Shares the list view between onClick and the item click listener.
     */
    public final class ListHolder {
        public ListView listView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (callback != null) {
                    ArrayList<String> selected = new ArrayList<>();
                    // Entries whose value is false are skipped. For {1:true, 3:false, 4:true} the
                    // callback receives the items at positions 1 and 4.
                    SparseBooleanArray checkedItemPositions = holder.listView.getCheckedItemPositions();
                    for (int i = 0; i < checkedItemPositions.size(); i++) {
                        if (checkedItemPositions.valueAt(i)) {
                            int position = checkedItemPositions.keyAt(i);
                            selected.add((String) holder.listView.getAdapter().getItem(position));
                        }
                    }
                    callback.onSelectionConfirmed(className, selected);
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                if (callback != null) {
                    callback.onSelectionCancelled();
                }
                break;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // For storing dialog building parameters
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The parent fragment is checked before the activity. If neither implements the interface,
        // callback stays null and both buttons do nothing beyond the default dismissal.
        if (getParentFragment() != null && getParentFragment() instanceof MultiChoiceCallback) {
            callback = (MultiChoiceCallback) getParentFragment();
        } else if (getActivity() != null && getActivity() instanceof MultiChoiceCallback) {
            callback = (MultiChoiceCallback) getActivity();
        }

        // extract entity data from arguments
        final Bundle bundle = getArguments();

        String title = bundle.getString("title");
        if(title != null) {
            builder.setTitle(title);
        }

        // checked_keys must be present here as a string ArrayList, even when empty, because
        // candidates.contains is called for every key.
        final ArrayList<String> candidates = bundle.getStringArrayList("checked_keys");
        className = (ClassificationName) bundle.getSerializable("class_name");

        holder = new ListHolder();
        View rootView = LayoutInflater.from(getActivity()).inflate(2131492994, null);

        TextView message = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.MessageTextView);
        // Both views are required by the layout. A missing one fails at once, with its resource
        // name in the exception message.
        if (message == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.MessageTextView));
        }

        final ListView listView = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ListView);
        if (listView != null) {
            holder.listView = listView;
            builder.setView(rootView);
        } else {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ListView));
        }

        String[] keys = ClassificationFormatter.getKeys(className);
        ClassificationDropdownAdapter adapter = new ClassificationDropdownAdapter(getActivity(), className, keys);
        holder.listView.setItemsCanFocus(false);
        holder.listView.setAdapter(adapter);
        for (int i = 0; i < keys.length; i++) {
            if (candidates.contains(keys[i])) {
                holder.listView.setItemChecked(i, true);
            }
        }
        // Installed unconditionally, so every row click is checked against the cap on checked
        // rows.
        holder.listView.setOnItemClickListener(new MultiChoiceItemClickListener(holder));

        builder.setPositiveButton(PartnerUtils.getStringRes(2131820799), this);
        builder.setNegativeButton(PartnerUtils.getStringRes(2131820718), this);

        return builder.create();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

}
