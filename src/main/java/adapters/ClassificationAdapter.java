/*
 * Shows classification codes in a spinner as formatted labels rather than the raw strings. Each
 * visible row inflates the layout chosen by getLayoutResource, or reuses a recycled row. Its text
 * comes from ClassificationFormatter, applied to the item at that position with the adapter's
 * classificationName. Because getView is final, subclasses can change only the layout resource.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.classification.ClassificationFormatter;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

/**
 * The backing array holds raw values; formatting happens on every bind, so the same array can be
 * shown with different classification names.
 */
public class ClassificationAdapter extends ArrayAdapter<String> {

    @NonNull
    public final ClassificationName classificationName;

    public ClassificationAdapter(@NonNull FragmentActivity activity, @NonNull ClassificationName classificationName, @NonNull String[] objects) {
        super(activity, 0, 0, objects);
        this.classificationName = classificationName;
    }

    /**
     * getView inflates whatever this returns and casts the root view to TextView, so an overriding
     * layout must have a TextView as its root.
     */
    public int getLayoutResource() {
        return R.layout.item_category_spinner;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    @NonNull
    public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(getLayoutResource(), parent, false);
        }
        // Recycled rows are re-texted on every call, so no text from the row's previous position
        // remains.
        String text = ClassificationFormatter.format((String) getItem(position), this.classificationName);
        ((TextView) convertView).setText(text);
        return convertView;
    }
}
