/*
 * Holder for a section header row. It uses the binding's title view as its root and keeps the
 * binding for setting text later.
 */
package app.recommend;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TextPairBinding;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

    public final TextPairBinding binding;

    public SectionViewHolder(TextPairBinding binding) {
        super(binding.titleView);

        this.binding = binding;
    }

}
