/*
 * Spaces out RecyclerView items. The two sizes are read once when the decoration is built, and
 * each item gets them as fixed offsets.
 */
package app.purchase.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.activity.q_2;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing = (int) q_2.S(2131165866);
    public final int verticalSpacing = (int) q_2.S(2131165865);

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Every item gets the horizontal value left and right and the vertical value top and
        // bottom, whatever its position, so two neighbours end up twice the value apart.
        rect.set(this.horizontalSpacing, this.verticalSpacing, this.horizontalSpacing, this.verticalSpacing);
    }
}
