/*
 * Makes row 0 exclusive in a multi-choice list. Clicking row 0 clears every row and rechecks only
 * row 0. Clicking another row unchecks row 0, or checks row 0 again when no row is left checked.
 * For example, unchecking the last checked row 3 leaves zero rows checked, so row 0 becomes
 * checked.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

public final class SelectAllItemClickListener implements AdapterView.OnItemClickListener {

    public final ClassificationChoiceDialog.SelectionListHolder holder;


    public SelectAllItemClickListener(
            ClassificationChoiceDialog.SelectionListHolder holder) {

        this.holder = holder;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            for (int i = 0; i < holder.listView.getAdapter().getCount(); i++) {
                holder.listView.setItemChecked(i, false);
            }
            holder.listView.setItemChecked(position, true);

        } else if (holder.listView.getCheckedItemCount() == 0) {
            holder.listView.setItemChecked(0, true);

        } else {
            holder.listView.setItemChecked(0, false);
        }
    }
}
