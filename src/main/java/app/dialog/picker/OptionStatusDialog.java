package app.dialog.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.common.ui.ProfileHelper.ButtonState;
import app.dialog.BaseDialogFragment;
import o8.SortSpinnerAdapter;

/**
 * Lists the sort orders. The orders of the paid option are offered by the states passed as
 * "option_item_status" and "male_option_item_status"; picking one whose option is not enabled
 * reports it as not allowed, so the host can tell that the option is needed.
 */
public class OptionStatusDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {

    /** Receives the picked sort key and whether the user's option state allows it. */
    public interface OptionStatusListener {
        void onOptionInput(String className, boolean val);
    }

    public SortSpinnerAdapter adapter;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        ButtonState status = (ButtonState) args.getSerializable("option_item_status");
        ButtonState maleStatus = (ButtonState) args.getSerializable("male_option_item_status");
        adapter = new SortSpinnerAdapter(getActivity(), status, maleStatus);
        return new AlertDialog.Builder(getActivity()).setAdapter(adapter, this).create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OptionStatusListener listener = null;
        if (getParentFragment() instanceof OptionStatusListener) {
            listener = (OptionStatusListener) getParentFragment();
        } else if (getActivity() instanceof OptionStatusListener) {
            listener = (OptionStatusListener) getActivity();
        }
        if (listener == null) {
            return;
        }
        String key = adapter.getItem(which);
        boolean allowed = !SortSpinnerAdapter.hiddenSortKeys.contains(key) || ButtonState.ENABLE == SortSpinnerAdapter.primaryFilter;
        listener.onOptionInput(key, allowed);
    }
}
