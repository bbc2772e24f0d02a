/*
 * Gives each RecyclerView item a bottom offset of the full spacing and unequal side offsets that
 * swap between odd and even layout positions; position 0 gets no offsets at all.
 */
package partner.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class AlternatingSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public AlternatingSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int position;
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views whose params are not RecyclerView.LayoutParams count as position 0 and so get no
        // offsets. Example with spacing 10: position 3 gets start 10 and end 5, and position 4
        // gets start 5 and end 10.
        position = ((lp != null) && (lp instanceof RecyclerView.LayoutParams))
                ? ((RecyclerView.LayoutParams) lp).getViewLayoutPosition() : 0;
        // The first item gets no offsets.
        if (position == 0) return;

        int spacing = this.spacing;
        int end, start;
        if (position % 2 != 0) {
            start = spacing; end = spacing / 2;
        } else {
            start = spacing / 2; end = spacing;
        }

        rect.set(start, 0, end, spacing);
    }
}
