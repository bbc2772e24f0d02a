/*
 * Applies offsets only to items whose holder is a SearchResultViewHolder, placed by their span
 * index in a GridLayoutManager. Other items, and span indices above 1, get an all-zero rect.
 */
package partner.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import o8.SearchResultViewHolder;

/**
 * Item decoration that spaces {@link SearchResultViewHolder} items in a two-column grid.
 */
public final class HeaderSpacingDecoration
        extends RecyclerView.ItemDecoration
{
    public HeaderSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    public final int spacing;

    @Override
    public final void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state)
    {
        final int halfSpacing = spacing / 2;
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        // The cast requires GridLayoutManager params; other params throw ClassCastException.
        final GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // A view that is not inside this RecyclerView yields no holder and so gets zero offsets.
        final View itemView = parent.findContainingItemView(view);
        final RecyclerView.ViewHolder holder =
                itemView == null ? null : parent.getChildViewHolder(itemView);
        if (
                holder instanceof SearchResultViewHolder
        ) {
            // Example with spacing 16: span 0 gets left 16 and right 8, span 1 gets left 8 and
            // right 16, and both get 8 above and below, so neighbouring columns meet 16 apart.
            final int spanIndex = lp.getSpanIndex();

            // Full spacing on the outer edge, half spacing everywhere else.
            if (spanIndex == 0) {
                left = spacing; top = halfSpacing; right = halfSpacing; bottom = halfSpacing;
            } else if (spanIndex == 1){
                left = halfSpacing; top = halfSpacing; right = spacing; bottom = halfSpacing;
            }
        }

        outRect.set(left, top, right, bottom);
    }
}
