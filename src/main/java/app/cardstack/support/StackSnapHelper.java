package app.cardstack.support;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

/**
 * Ends a drag of the top card when the finger lets go: a fling or a release decides whether the
 * card leaves the stack or goes back to its place.
 */
public final class StackSnapHelper extends RecyclerView.OnFlingListener {

    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // A release without a fling ends here.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                finishDrag(0, 0);
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (!finishDrag(velocityX, velocityY)) {
            return false;
        }
        // The fling is consumed, so the view would stay in its dragging state: stop it here.
        recyclerView.stopScroll();
        return true;
    }

    private boolean finishDrag(int velocityX, int velocityY) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager instanceof CardStackLayoutManager
                && ((CardStackLayoutManager) manager).finishDrag(velocityX, velocityY);
    }
}
