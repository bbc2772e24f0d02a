/*
 * Calls onLoadMore once the last visible position comes within visibleThreshold items of the end.
 * It then sets loading, so no further call happens until that public flag is cleared. The last
 * visible position depends on the layout manager type; staggered grids use the largest span
 * position.
 */
package app.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Event listener from {@link RecyclerView.OnScrollListener} to support endless scroll.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public final int visibleThreshold;
    public boolean loading = false;

    public EndlessScrollListener(int visibleThreshold) {
        super();
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Do nothing.
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Ignored case when layout is not changed by scroll.
        if (dx == 0 && dy == 0) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final int totalItemCount = layoutManager.getItemCount();
        final int lastVisibleItem;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // max starts at 0, so spans that report no visible item (-1) count as position 0.
            lastVisibleItem = max(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            // Other layout managers count as position 0, so they trigger only when the item count
            // minus one is at most visibleThreshold.
            lastVisibleItem = 0;
        }
        // Example: 20 items and a threshold of 5 trigger once position 14 is visible, since 19 <=
        // 14 + 5. loading is set after the callback, so clearing it inside onLoadMore is
        // overwritten.
        if (!loading && totalItemCount - 1 <= lastVisibleItem + visibleThreshold) {
            onLoadMore();
            loading = true;
        }
    }

    /**
     * Callback executed once the end of layout is reached.
     */
    public abstract void onLoadMore();

    private int max(int[] values) {
        int result = 0;
        for (int value : values) {
            result = Math.max(result, value);
        }
        return result;
    }
}
