/*
 * Shows an AlertDialog with two NumberPickers for choosing the low and high ends of a range from
 * two caller-supplied lists of pairs, then reports the chosen pairs to a listener. newInstance
 * stores the id, title, default keys and both lists in the fragment arguments. onCreateDialog
 * reads them back, fills the pickers and picks the listener. onClick maps each picker value back
 * to a list entry, which works only because each picker's value range is exactly the indices of
 * its list.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.activity.PartnerUtils;

import app.crypto2.ViewFinder;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

public class NumberRangeDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {

	// for NumberPicker
	public final class PickerViews {
		public NumberPicker minPicker;
		public NumberPicker maxPicker;
	}
	/**
	 * Filled in onCreateDialog; onClick reads the selected indices from these pickers.
	 */
	public PickerViews pickers;

	// for DialogBuilder
	public int dialogId;
	/**
	 * Read from the arguments in onCreateDialog; picker values index straight into these lists, so
	 * each list must be the one its picker was filled from.
	 */
	public ArrayList<ParcelablePair> minList;
	public ArrayList<ParcelablePair> maxList;
	public OnRangeSelectedListener listener;

	public interface OnRangeSelectedListener {
		void onRangeSelected(int dialogId, ParcelablePair min, ParcelablePair max);
	}

	/**
	 * Everything goes into the argument Bundle rather than fields, so the values are still there
	 * when onCreateDialog runs after the fragment is recreated.
	 */
	public static NumberRangeDialog newInstance(
			int dialogId, String dialogTitle, String defaultMinValue, String defaultMaxValue,
			ArrayList<ParcelablePair> minList, ArrayList<ParcelablePair> maxList) {

		Bundle args = new Bundle();
		args.putInt("dialog_id", dialogId);
		args.putString("dialog_title", dialogTitle);
		args.putString("min_value", defaultMinValue);
		args.putString("max_value", defaultMaxValue);
		args.putParcelableArrayList("min_list", minList);
		args.putParcelableArrayList("max_list", maxList);

		NumberRangeDialog dialog = new NumberRangeDialog();
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// Picker values are list indices because each picker's range is 0 to size-1.
			int minIndex = pickers.minPicker.getValue();
			int maxIndex = pickers.maxPicker.getValue();

			// With no listener found in onCreateDialog, pressing OK only closes the dialog; the
			// negative button is not handled here and just closes it.
			if (listener != null) {
				listener.onRangeSelected(dialogId, minList.get(minIndex), maxList.get(maxIndex));
			}

			break;
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The listener is looked up on every dialog creation; a parent fragment implementing
		// OnRangeSelectedListener takes priority over the activity.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

		// リスナを取得
		if (getParentFragment() != null && getParentFragment() instanceof OnRangeSelectedListener) {
			listener = (OnRangeSelectedListener) getParentFragment();
		} else if (getActivity() != null && getActivity() instanceof OnRangeSelectedListener) {
			listener = (OnRangeSelectedListener) getActivity();
		}

		// レイアウトを設定
		pickers = new PickerViews();
		LinearLayout pickerView = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(2131492997, null);
		// If either picker is missing from the inflated layout, an NPE naming that view's resource
		// is thrown before any field is set.
		NumberPicker maxPicker = (NumberPicker) ViewFinder.findChildViewById(pickerView, 2131297158);
		if (maxPicker == null) {
			throw new NullPointerException("Missing required view with ID: "
					.concat(pickerView.getResources().getResourceName(2131297158)));
		}
		NumberPicker minPicker = (NumberPicker) ViewFinder.findChildViewById(pickerView, 2131297159);
		if (minPicker == null) {
			throw new NullPointerException("Missing required view with ID: "
					.concat(pickerView.getResources().getResourceName(2131297159)));
		}
		pickers.minPicker = minPicker;
		pickers.maxPicker = maxPicker;
		dialogBuilder.setView(pickerView);

		// IDと文字列リストを取得
		Bundle args = getArguments();
		this.dialogId = args.getInt("dialog_id");
		this.minList = args.getParcelableArrayList("min_list");
		this.maxList = args.getParcelableArrayList("max_list");
		String minValue = args.getString("min_value");
		String maxValue = args.getString("max_value");

		// 初期設定や表示する文字列をセット
		final PickerViews pickers = this.pickers;
		final ArrayList<ParcelablePair> minItems = this.minList;
		final ArrayList<ParcelablePair> maxItems = this.maxList;

		// 最小値を設定
		pickers.minPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// values are chosen by scrolling, not typed.
		pickers.minPicker.setMinValue(0);
		pickers.minPicker.setMaxValue(minItems.size() - 1);
		String[] min_display_values = new String[minItems.size()];
		for (int i = 0; i < minItems.size(); i++) {
			ParcelablePair v = minItems.get(i);
			// The picker shows each pair's second element, while the default is matched against
			// its first element.
			min_display_values[i] = v.second;
		}
		pickers.minPicker.setDisplayedValues(min_display_values);

		// 最小値の初期値を設定
		int minDefault = 0;
		for (int i = 0; i < minItems.size(); i++) {
			ParcelablePair v = minItems.get(i);
			// The first pair whose first equals the default key wins; e.g. with first values "20",
			// "25", "30" and minValue "25", minDefault is 1. With no match it stays 0, the first
			// entry.
			if (minValue.equals(v.first)) {
				minDefault = i;
				break;
			}
		}
		pickers.minPicker.setValue(minDefault);

		// 最大値を設定
		pickers.maxPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		pickers.maxPicker.setMinValue(0);
		pickers.maxPicker.setMaxValue(maxItems.size() - 1);
		String[] max_display_values = new String[maxItems.size()];
		for (int i = 0; i < maxItems.size(); i++) {
			ParcelablePair v = maxItems.get(i);
			max_display_values[i] = v.second;
		}
		pickers.maxPicker.setDisplayedValues(max_display_values);

		// 最大値の初期値を設定
		int maxDefault = 0;
		// Same matching as the min picker, against the max list and maxValue.
		for (int j = 0; j < maxItems.size(); j++) {
			ParcelablePair v = maxItems.get(j);
			if (maxValue.equals(v.first)) {
				maxDefault = j;
				break;
			}
		}
		pickers.maxPicker.setValue(maxDefault);

		// ダイアログのタイトルとボタンを設定
		String title = args.getString("dialog_title");
		// With no title argument, the dialog is shown without a title.
		if (title != null) {
			dialogBuilder.setTitle(title);
		}
		// Both buttons use this fragment as their click listener.
		dialogBuilder.setPositiveButton(PartnerUtils.getStringRes(2131820799), this);
		dialogBuilder.setNegativeButton(PartnerUtils.getStringRes(2131820718), this);

		// ダイアログを生成して返す
		return dialogBuilder.create();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

}
