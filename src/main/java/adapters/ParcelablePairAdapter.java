/*
 * Shows ParcelablePair items in a spinner row, using each pair's second value as the visible text.
 * A recycled row is reused when one is given; otherwise the spinner item layout is inflated once
 * per row.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

public final class ParcelablePairAdapter extends ArrayAdapter<ParcelablePair> {
    /**
     * The raw ArrayList is handed to ArrayAdapter as is, so each element must be a ParcelablePair
     * or getView fails on the cast.
     */
    public ParcelablePairAdapter(@NonNull FragmentActivity activity, @NonNull ArrayList arrayList) {
        super(activity, 0, 0, arrayList);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    @NonNull
    public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_category_spinner, parent, false);
        }
        // Unlike ClassificationAdapter, a root that is not a TextView is tolerated: the row is
        // returned without text.
        if (convertView instanceof TextView) {
            ((TextView) convertView).setText((CharSequence) ((ParcelablePair) getItem(position)).second);
        }
        return convertView;
    }
}
