package app.common.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds nothing to the base holder; it only wraps the given item view.
 */
public final class ItemViewHolder extends RecyclerView.a0_2 {
    public ItemViewHolder(final View itemView) {
        super(itemView);
    }
}
