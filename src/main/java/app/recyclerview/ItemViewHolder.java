/*
 * Holds a TitleSubtitleBinding for a RecyclerView row, using its titleView as the row's item view.
 */
package app.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TitleSubtitleBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final TitleSubtitleBinding binding;

    public ItemViewHolder(TitleSubtitleBinding itemView) {
        super(itemView.titleView);
        this.binding = itemView;
    }
}
