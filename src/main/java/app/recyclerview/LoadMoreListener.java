/*
 * Scroll listener that calls onLoadMore when the very last item becomes visible. It allows the
 * next call only after the item count has grown past the count recorded at the previous load.
 * loading starts true and is cleared by the first scroll that sees any items, which records their
 * count in previousTotal.
 */
package app.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

@Deprecated
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    public int previousTotal = 0;
    public boolean loading = true;
    public int totalItemCount;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Do nothing.
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        totalItemCount = layoutManager.getItemCount();
        if (totalItemCount == 0) {
            return;
        }
        final int lastVisibleItem;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItems = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // For staggered grids this takes the last span's position, not the largest.
            lastVisibleItem = lastVisibleItems[lastVisibleItems.length - 1];
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            lastVisibleItem = 0;
        }
        if (loading) {
            // Example: after a load at 20 items, loading stays true until a scroll sees 21 or
            // more. A load that adds nothing leaves it true, so onLoadMore is not called again.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        if (!loading && totalItemCount - 1 <= lastVisibleItem) {
            onLoadMore();
            loading = true;
        }
    }

    /**
     * Callback executed once the end of layout is reached.
     */
    public abstract void onLoadMore();
}
