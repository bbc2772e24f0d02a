/*
 * Limits a multi-choice list to two checked rows. After a click has toggled a row, a count above
 * two unchecks that same row. For example, clicking a third row raises the count to 3, so it is
 * unchecked again.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

public final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {

    public final ClassificationMultiChoiceDialog.ListHolder holder;


    public MultiChoiceItemClickListener(
            ClassificationMultiChoiceDialog.ListHolder holder) {

        this.holder = holder;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (holder.listView.getCheckedItemCount() > 2) {
            holder.listView.setItemChecked(position, false);
        }
    }
}
