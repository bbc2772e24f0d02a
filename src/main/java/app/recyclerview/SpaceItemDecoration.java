/*
 * Adds horizontal gaps between items: edgeSpacing before the first item and after the last one,
 * and spacing after every other item.
 */
package app.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int edgeSpacing;

    public SpaceItemDecoration(int spacing, int edgeSpacing) {
        super();
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final boolean isFirstPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == 0;
        final boolean isLastPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == parent.getAdapter().getItemCount() - 1;
        // With 3 items, spacing 8 and edge 16, the offsets are (16,0,8,0), (0,0,8,0) and
        // (0,0,16,0); a single item gets 16 on both sides.
        outRect.set(isFirstPosition ? edgeSpacing : 0, 0, isLastPosition ? edgeSpacing : spacing, 0);
    }
}
