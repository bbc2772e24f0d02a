/*
 * Shows a titled list dialog of ParcelablePair rows and reports the tapped row to a listener.
 * newInstance stores the caller's id, title and items in the arguments. onCreateDialog resolves
 * the listener and builds an AlertDialog whose adapter wraps the items, and each row tap passes
 * the id and the row's pair to onItemSelected.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import adapters.ParcelablePairAdapter;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

public class ListPickerDialogFragment extends BaseDialogFragment {

    public ItemSelectListener listener = null;

    public interface ItemSelectListener {
        void onItemSelected(int id, ParcelablePair item);
    }

    /**
     * The id lets one listener tell several pickers apart, since it is passed back with every
     * selection.
     */
    public static ListPickerDialogFragment newInstance(int id, String title, ArrayList<ParcelablePair> items) {
        ListPickerDialogFragment fragment = new ListPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("title", title);
        args.putParcelableArrayList("pair_name", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {

        Fragment fragment = getParentFragment();
        FragmentActivity activity = getActivity();
        // A parent fragment that implements the interface wins over the activity; if neither does,
        // a tap still closes the list but reports nothing.
        if (fragment != null && fragment instanceof ItemSelectListener) {
            listener = (ItemSelectListener) fragment;
        } else if (activity != null && activity instanceof ItemSelectListener) {
            listener = (ItemSelectListener) activity;
        }


        Bundle args = getArguments();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String title = args.getString("title", "");
        builder.setTitle(title);

        final ArrayList<ParcelablePair> items = (ArrayList<ParcelablePair>) args.getSerializable("pair_name");

        // Without items the dialog shows only its title, with no rows.
        if (items != null) {

            final ParcelablePairAdapter adapter = new ParcelablePairAdapter(getActivity(), items);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    if (ListPickerDialogFragment.this.listener != null) {
                        ParcelablePair pair = (ParcelablePair) adapter.getItem(i);
                        // The id is read from the arguments at tap time rather than captured when
                        // the dialog was built.
                        int dialogId = getArguments().getInt("id");
                        ListPickerDialogFragment.this
                                .listener.onItemSelected(dialogId, pair);
                    }
                }
            };
            builder.setAdapter(adapter, listener);
        }

        return builder.create();
    }
}
