/*
 * Reads the theme's list divider drawable once at construction and uses its intrinsic height both
 * to reserve space under items and to size the strip drawn there. getItemOffsets reserves the
 * space, and onDraw paints into it between the parent's left and right padding.
 */
package app.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider below each item except the last, as a {@link RecyclerView.ItemDecoration}.
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public final Drawable divider;

    public DividerItemDecoration(Context context) {
        super();
        // The TypedArray must be recycled after the drawable is read; the divider drawable itself
        // stays in the field.
        TypedArray styledAttributes = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved under every item, the last one included, so the last item keeps an
        // empty gap of the same height.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // This skips the last adapter item, so only the end of the list shows no divider.
            if (parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (!(layoutParams instanceof RecyclerView.LayoutParams)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
            // The strip starts below the child's bottom margin: bottom 300, margin 8 and an
            // intrinsic height of 2 give top 308 and bottom 310.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
