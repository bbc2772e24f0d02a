/*
 * Draws a divider drawable under the rows of a RecyclerView. The constructor reads the drawable
 * once from the context's theme. getItemOffsets reserves the drawable's height below every row,
 * and onDraw paints the drawable into that gap, spanning the list's width between its left and
 * right paddings.
 */
package app.tag.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = {16843284};
    public final Drawable divider;

    public DividerItemDecoration(Context context) {
        // The styled-attribute array is recycled right after reading; index 0 matches the single
        // entry in ATTRS.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Only the bottom inset is set, so every row, the last one included, gets a gap equal to
        // the divider height; a divider 2 px tall gives a 2 px gap.
        rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        int paddingLeft = recyclerView.getPaddingLeft();
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        // no divider below the last child
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            if (i != childCount - 1) {
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                if (layoutParams instanceof RecyclerView.LayoutParams) {
                    // The divider starts past the child's bottom margin, so it lands in the gap
                    // made by getItemOffsets; children whose layout params are not RecyclerView's
                    // get no divider.
                    int bottom = childAt.getBottom() + ((RecyclerView.LayoutParams) layoutParams).bottomMargin;
                    this.divider.setBounds(paddingLeft, bottom, width, this.divider.getIntrinsicHeight() + bottom);
                    this.divider.draw(canvas);
                }
            }
        }
    }
}
