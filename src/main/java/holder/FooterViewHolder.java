/*
 * Bare RecyclerView holder around the given view, with no fields or bind logic.
 */
package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View view) {
        super(view);
    }
}
