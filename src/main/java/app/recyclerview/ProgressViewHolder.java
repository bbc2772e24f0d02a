/*
 * Holder with no binding logic, created for view type 4 progress rows.
 */
package app.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressViewHolder(View view) {
        super(view);
    }
}
