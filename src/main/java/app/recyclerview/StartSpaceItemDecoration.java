/*
 * Gives every item spacing on its right, and gives the first item, by layout position, the same
 * spacing on its left as well.
 */
package app.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class StartSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public StartSpaceItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final boolean isFirstPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == 0;
        // Spacing 10 gives (10,0,10,0) for the first item and (0,0,10,0) for the rest.
        outRect.set(isFirstPosition ? spacing : 0, 0, spacing, 0);
    }
}
