/*
 * Reuses the classification formatting and row binding, but inflates the dropdown row layout
 * instead of the closed-spinner layout.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;

public final class ClassificationDropdownAdapter extends ClassificationAdapter {
    public ClassificationDropdownAdapter(@NonNull FragmentActivity activity, @NonNull ClassificationName classificationName, @NonNull String[] objects) {
        super(activity, classificationName, objects);
    }

    @Override // adapters.ClassificationAdapter
    public final int getLayoutResource() {
        return R.layout.item_category_spinner_dropdown;
    }
}
