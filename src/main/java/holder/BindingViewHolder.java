/*
 * RecyclerView holder whose item view is the binding's container. It keeps the binding so bind
 * code can reach the row's views.
 */
package holder;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LinearTextBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final LinearTextBinding binding;

    public BindingViewHolder(LinearTextBinding linearTextBinding) {
        super(linearTextBinding.container);
        this.binding = linearTextBinding;
    }
}
