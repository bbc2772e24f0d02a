/*
 * Spaces items of a three-column grid by layout position: the side offsets depend on the column,
 * and only the first row gets top spacing.
 */
package partner.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    /**
     * The column count is fixed here and is not read from the layout manager.
     */
    public final int spanCount = 3;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp;
        int position;

        int spacing = this.spacing;
        // Integer division halves the spacing twice. Example with spacing 20: position 0 gets 10,
        // 20, 5, 20; position 4 gets 5, 0, 5, 20; position 2 gets 5, 20, 10, 20. An odd spacing
        // such as 10 gives a half of 5 and a quarter of 2.
        int halfSpacing = spacing / 2;
        lp = view.getLayoutParams();
        position = ((lp != null) && (lp instanceof RecyclerView.LayoutParams))
                ? ((RecyclerView.LayoutParams) lp).getViewLayoutPosition() : 0;

        // Outer columns keep half the spacing at the edge, inner columns a quarter;
        // only the first row gets spacing above it.
        rect.set(
                position % spanCount != 0 ? halfSpacing / 2 : halfSpacing,
                position < spanCount ? spacing : 0,
                (position + 1) % spanCount != 0 ? halfSpacing / 2 : halfSpacing,
                spacing
        );
    }
}
