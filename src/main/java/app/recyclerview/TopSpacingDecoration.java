/*
 * Adds topOffset pixels above the item at layout position 0 and leaves every other item's offsets
 * untouched.
 */
package app.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView} 先頭の項目にスペースを付加する
 */
public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int topOffset;

    public TopSpacingDecoration(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The layout position is used rather than the adapter position, so the offset follows
        // whichever view is laid out first, even while adapter changes are pending.
        int position = lp.getViewLayoutPosition();
        if (position == 0) {
            outRect.set(0, topOffset, 0, 0);
        }
    }

}
