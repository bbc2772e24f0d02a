/*
 * Spinner adapter over sort keys from ClassificationFormatter, each shown with its formatted
 * label. When the primary filter is INVISIBLE, the constructor drops the keys in hiddenSortKeys
 * from the data. It then stores both filters in static fields that getItemViewType reads to choose
 * between an image layout and a no-image layout.
 */
package o8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.classification.ClassificationFormatter;
import app.common.ui.ProfileHelper.ButtonState;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

public final class SortSpinnerAdapter extends ArrayAdapter<String> {
    public static final List<String> hiddenSortKeys = Collections.unmodifiableList(new ArrayList<String>() {
        {
            add("nice");
            add("ctime");
        }
    });
    /**
     * Static, so every instance reads the filters of the most recently constructed adapter.
     */
    public static ButtonState primaryFilter;
    public static ButtonState secondaryFilter;

    public SortSpinnerAdapter(FragmentActivity context, ButtonState primaryFilter, ButtonState secondaryFilter) {
        // buildSortKeys takes the parameter because the static fields are assigned only after
        // super returns.
        super(context, 0, buildSortKeys(primaryFilter));
        SortSpinnerAdapter.primaryFilter = primaryFilter;
        SortSpinnerAdapter.secondaryFilter = secondaryFilter;
    }

    private static ArrayList<String> buildSortKeys(ButtonState str) {
        ArrayList<String> sortKeys = new ArrayList<>(Arrays.asList(ClassificationFormatter.getSortKeys(ClassificationName.sort)));
        if (ButtonState.INVISIBLE == str) {
            sortKeys.removeAll(hiddenSortKeys);
        }
        return sortKeys;
    }

    @Override // android.widget.Adapter
    public final int getItemViewType(int position) {
        // When both filters are ENABLE every row uses the image layout (type 0). Otherwise only
        // hidden keys under a primary filter that is not ENABLE get type 1. An INVISIBLE primary
        // already removed those keys in buildSortKeys, so type 1 needs a primary that is neither
        // ENABLE nor INVISIBLE.
        if (ButtonState.ENABLE == primaryFilter && ButtonState.ENABLE == secondaryFilter) {
            return 0;
        }
        String key = getItem(position);
        return (!hiddenSortKeys.contains(key) || ButtonState.ENABLE == primaryFilter) ? 0 : 1;
    }

    @Override // android.widget.Adapter, android.widget.SpinnerAdapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is recycled, and getViewTypeCount of 2 keeps
            // recycled views to their own type; the layout's root must be a TextView for the cast
            // below.
            convertView = LayoutInflater.from(getContext()).inflate(getItemViewType(position) == 0 ? R.layout.spinner_profile_sort_dropdown : R.layout.spinner_profile_sort_dropdown_no_image, parent, false);
        }
        String formattedKey = ClassificationFormatter.format(getItem(position), ClassificationName.sort);
        TextView textView = (TextView) convertView;
        textView.setText(formattedKey);
        return convertView;
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public final int getViewTypeCount() {
        return 2;
    }
}
