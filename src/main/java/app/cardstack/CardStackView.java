/*
 * A RecyclerView that accepts only a CardStackLayoutManager and swipes its top card. The
 * constructor attaches a StackSnapHelper and turns off over-scroll. setAdapter installs a default
 * layout manager when none is set, and moves the shared adapterObserver from the old adapter to
 * the new one. On each touch-down, onInterceptTouchEvent tells the layout manager where on the top
 * card the finger landed, before normal interception runs. swipe passes the request on to the
 * layout manager.
 */
package app.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

import app.cardstack.support.CardStackAdapterObserver;
import app.cardstack.support.StackSnapHelper;

public class CardStackView extends RecyclerView {

    /**
     * One observer instance per view, so setAdapter can unregister exactly the observer it
     * registered earlier.
     */
    public final CardStackAdapterObserver adapterObserver = new CardStackAdapterObserver(this);

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new StackSnapHelper().attachToRecyclerView(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        CardStackLayoutManager manager;
        // Only the initial press sets a proportion; moves and releases go straight to
        // RecyclerView's own interception.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN)
                && (manager = (CardStackLayoutManager) getLayoutManager()) != null) {
            ev.getX();
            float touchY = ev.getY();
            // Guards against an exhausted stack, where the top position has no item and so no card
            // view.
            if (manager.getTopPosition() < manager.getItemCount()) {
                int topPosition = manager.getTopPosition();
                View topView = manager.findViewByPosition(topPosition);
                if (topView != null) {
                    // Where the touch landed relative to the top card's vertical center
                    int top = topView.getTop();
                    // The half-height comes from the layout manager's height, not from the card's
                    // own height, so the reference line sits at the card's top plus half the view
                    // height.
                    float height = manager.getHeight() / 2.0F;
                    float dy = touchY - height - top;
                    // Worked example: top 100 and height 400 give a half of 200. A touch at y 100 gives
                    // 1, at 300 gives 0, and at 500 gives -1.
                    float tan = -dy / height;
                    manager.setProportion(tan);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Null is rejected here too, since instanceof is false for null.
        if (!(layout instanceof CardStackLayoutManager)) {
            throw new IllegalArgumentException("CardStackView must be set CardStackLayoutManager.");
        }
        super.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Runs before observer registration, so a bare setAdapter call works without an earlier
        // setLayoutManager.
        if (getLayoutManager() == null) {
            setLayoutManager(new CardStackLayoutManager(getContext()));
        }
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(this.adapterObserver);
        }
        adapter.registerAdapterDataObserver(this.adapterObserver);
        super.setAdapter(adapter);
    }

    /**
     * Swipes the top card away as the layout manager's setting.swipeAnimationSetting says.
     */
    public void swipe() {
        CardStackLayoutManager manager = (CardStackLayoutManager) getLayoutManager();
        if (manager != null) {
            manager.swipe();
        }
    }
}
