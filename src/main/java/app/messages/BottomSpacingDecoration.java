/*
 * Item decoration that gives only the adapter's last item a top offset of half the spacing; every
 * other side, and every other item, gets zero.
 */
package app.messages;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
  public final int spacing;

  public BottomSpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  // Puts half of the spacing above the last item only
  @Override
  public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // Views without RecyclerView layout params fall back to position 0, so in a one-item list they
    // still count as last.
    ViewGroup.LayoutParams rawParams = view.getLayoutParams();
    int viewPosition = 0;

    if (rawParams != null && rawParams instanceof RecyclerView.LayoutParams) {
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rawParams;
      viewPosition = layoutParams.getViewLayoutPosition();
    }
    // With no adapter nothing counts as last. Example: spacing 25 and ten items gives position 9 a
    // top offset of 12, by integer division.
    boolean onPositionLast = parent.getAdapter() != null && viewPosition == parent.getAdapter().getItemCount() - 1;
    outRect.set(0, onPositionLast ? spacing / 2 : 0, 0, 0);
  }
}
