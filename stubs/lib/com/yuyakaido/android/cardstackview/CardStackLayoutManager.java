// Stands in for com.yuyakaido.android:card-stack-view (CardStackLayoutManager), which no registry here serves.
// Only the members the app calls: a layout manager that stacks the items from the top position down, lets the top
// card be dragged or swiped away (CardStackView.swipe()), and reports the top card's events to the app's listener.
// The app keeps the library's other parts under its own names in app.cardstack (CardStackView, SwipeDirection,
// SwipeSetting, CardStackState, CardStackEventListener, setting.CardStackSetting, support.*); this class uses them.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.cardstack.CardStackEventListener;
import app.cardstack.CardStackState;
import app.cardstack.SwipeDirection;
import app.cardstack.SwipeSetting;
import app.cardstack.setting.CardStackSetting;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /** Share of the stack width (or height) a drag must pass to end in a swipe. */
    private static final float SWIPE_THRESHOLD = 0.3f;
    /** SwipeSetting.duration counts steps of this many milliseconds. */
    private static final long DURATION_STEP_MS = 100L;
    /** Milliseconds a card released past the threshold takes to leave. */
    private static final long DRAG_SWIPE_DURATION_MS = 200L;
    /** Milliseconds a card released short of the threshold takes to go back. */
    private static final long CANCEL_DURATION_MS = 150L;
    /** How far a leaving card travels, in stack widths (or heights), so that it is out of sight even turned. */
    private static final float SWIPE_OUT_DISTANCE = 2.0f;

    public final CardStackSetting setting = new CardStackSetting();
    public final CardStackState state = new CardStackState();

    private final CardStackEventListener listener;
    /** Top position last reported by onCardAppeared, or -1 when the cards changed since. */
    private int appearedPosition = -1;
    /** Set when the top position is set while a card leaves: the cards were replaced, the new top stays on top. */
    private boolean topReplaced;

    /** The library keeps the context for its animations; this stand-in has none, so it only needs the signature. */
    public CardStackLayoutManager(Context context) {
        this(context, null);
    }

    public CardStackLayoutManager(Context context, CardStackEventListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = rvState.getItemCount();
        if (state.topPosition > itemCount) {
            state.topPosition = itemCount;
        }
        int last = Math.min(state.topPosition + setting.visibleCount, itemCount) - 1;
        // The lowest card goes in first, so the top card is drawn last and gets the touches.
        for (int position = last; position >= state.topPosition; position--) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int left = getPaddingLeft();
            int top = getPaddingTop();
            layoutDecoratedWithMargins(child, left, top,
                    left + getDecoratedMeasuredWidth(child), top + getDecoratedMeasuredHeight(child));
            if (position == state.topPosition) {
                placeTopCard(child);
            } else {
                placeLowerCard(child, position - state.topPosition);
            }
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State rvState) {
        super.onLayoutCompleted(rvState);
        if (listener != null && state.topPosition < rvState.getItemCount() && appearedPosition != state.topPosition) {
            appearedPosition = state.topPosition;
            // Posted: the listener may resize the stack, which a layout pass in progress would not apply.
            postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    listener.onCardAppeared();
                }
            });
        }
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        appearedPosition = -1;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        appearedPosition = -1;
    }

    /** The top card follows the drag, turned by how far it went. */
    private void placeTopCard(View card) {
        card.setScaleX(1.0f);
        card.setScaleY(1.0f);
        card.setTranslationX(state.dx);
        card.setTranslationY(state.dy);
        float share = Math.max(-1.0f, Math.min(1.0f, state.dx / Math.max(1, getWidth())));
        // A card held below its centre turns the other way.
        card.setRotation(setting.maxDegree * share * (state.proportion < 0 ? -1.0f : 1.0f));
    }

    /** A card index steps below the top one: scaled and moved by the setting. */
    private void placeLowerCard(View card, int index) {
        float scale = (float) Math.pow(setting.scaleInterval, index);
        card.setScaleX(scale);
        card.setScaleY(scale);
        card.setTranslationX(0f);
        float offset = setting.translationInterval * index;
        if (setting.stackFrom == CardStackSetting.STACK_FROM_TOP) {
            card.setTranslationY(-offset);
        } else if (setting.stackFrom == CardStackSetting.STACK_FROM_BOTTOM) {
            card.setTranslationY(offset);
        } else {
            card.setTranslationY(0f);
        }
        card.setRotation(0f);
    }

    private boolean canDrag() {
        return setting.swipeableMethod == CardStackSetting.SWIPEABLE_AUTOMATIC_AND_MANUAL
                && state.topPosition < getItemCount()
                && (state.status == CardStackState.STATUS_IDLE || state.status == CardStackState.STATUS_DRAGGING);
    }

    @Override
    public boolean canScrollHorizontally() {
        return setting.canScrollHorizontal && canDrag();
    }

    @Override
    public boolean canScrollVertically() {
        return setting.canScrollVertical && canDrag();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        // A scroll of the content by dx is the finger moving the other way.
        return drag(-dx, 0) ? dx : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        return drag(0, -dy) ? dy : 0;
    }

    private boolean drag(float dx, float dy) {
        if (!canDrag()) {
            return false;
        }
        state.status = CardStackState.STATUS_DRAGGING;
        state.dx += dx;
        state.dy += dy;
        View top = findViewByPosition(state.topPosition);
        if (top != null) {
            placeTopCard(top);
        }
        if (listener != null) {
            listener.onCardDragging();
        }
        return true;
    }

    /**
     * Ends a drag when the finger lets go. The velocities are those of the scroll (the finger's,
     * negated), 0 without a fling. Returns false when no drag was going on.
     */
    public boolean finishDrag(int velocityX, int velocityY) {
        if (state.status != CardStackState.STATUS_DRAGGING) {
            return false;
        }
        SwipeDirection direction = releaseDirection(velocityX, velocityY);
        if (direction != null) {
            startSwipe(direction, DRAG_SWIPE_DURATION_MS, new DecelerateInterpolator());
        } else {
            state.status = CardStackState.STATUS_CANCEL_ANIMATING;
            if (listener != null) {
                listener.onCardCanceled();
            }
            animateTopCard(0f, 0f, CANCEL_DURATION_MS, new DecelerateInterpolator(), new Runnable() {
                @Override
                public void run() {
                    state.status = CardStackState.STATUS_IDLE;
                }
            });
        }
        return true;
    }

    /** The card leaves along the axis it moved most on, once past the threshold or flung that way. */
    private SwipeDirection releaseDirection(int velocityX, int velocityY) {
        float shareX = Math.abs(state.dx) / Math.max(1, getWidth());
        float shareY = Math.abs(state.dy) / Math.max(1, getHeight());
        if (shareX >= shareY && state.dx != 0) {
            if (shareX >= SWIPE_THRESHOLD || Math.signum(-velocityX) == Math.signum(state.dx)) {
                return state.dx < 0 ? SwipeDirection.Left : SwipeDirection.Right;
            }
        } else if (shareY > shareX) {
            if (shareY >= SWIPE_THRESHOLD || Math.signum(-velocityY) == Math.signum(state.dy)) {
                return state.dy < 0 ? SwipeDirection.Top : SwipeDirection.Bottom;
            }
        }
        return null;
    }

    /**
     * Swipes the top card away as setting.swipeAnimationSetting says. Does nothing while a card
     * moves, when no card is left, when swipes are off, or without a swipe setting.
     */
    public void swipe() {
        SwipeSetting swipeSetting = setting.swipeAnimationSetting;
        if (swipeSetting == null || setting.swipeableMethod == CardStackSetting.SWIPEABLE_NONE
                || state.status != CardStackState.STATUS_IDLE || state.topPosition >= getItemCount()) {
            return;
        }
        // Turns as a card held at its top edge would.
        state.proportion = 1.0f;
        startSwipe(swipeSetting.getDirection(), swipeSetting.duration * DURATION_STEP_MS, swipeSetting.interpolator);
    }

    private void startSwipe(final SwipeDirection direction, long duration, Interpolator interpolator) {
        state.status = CardStackState.STATUS_SWIPE_ANIMATING;
        topReplaced = false;
        if (listener != null) {
            listener.onCardDisappeared();
        }
        float toX = state.dx;
        float toY = state.dy;
        switch (direction) {
            case Left:
                toX = -SWIPE_OUT_DISTANCE * getWidth();
                break;
            case Right:
                toX = SWIPE_OUT_DISTANCE * getWidth();
                break;
            case Top:
                toY = -SWIPE_OUT_DISTANCE * getHeight();
                break;
            default:
                toY = SWIPE_OUT_DISTANCE * getHeight();
                break;
        }
        animateTopCard(toX, toY, duration, interpolator, new Runnable() {
            @Override
            public void run() {
                state.dx = 0f;
                state.dy = 0f;
                if (!topReplaced) {
                    state.topPosition++;
                }
                state.status = CardStackState.STATUS_IDLE;
                requestLayout();
                if (listener != null) {
                    listener.onCardSwiped(direction);
                }
            }
        });
    }

    /** Moves the top card from where it is to (toX, toY), then runs onEnd. */
    private void animateTopCard(float toX, float toY, long duration, Interpolator interpolator, final Runnable onEnd) {
        final float fromX = state.dx;
        final float fromY = state.dy;
        final float byX = toX - fromX;
        final float byY = toY - fromY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                state.dx = fromX + byX * fraction;
                state.dy = fromY + byY * fraction;
                View top = findViewByPosition(state.topPosition);
                if (top != null) {
                    placeTopCard(top);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        animator.start();
    }

    public int getTopPosition() {
        return state.topPosition;
    }

    public void setTopPosition(int topPosition) {
        topReplaced = state.status == CardStackState.STATUS_SWIPE_ANIMATING;
        state.topPosition = topPosition;
        requestLayout();
    }

    public void setProportion(float proportion) {
        state.proportion = proportion;
    }

    @Override
    public void scrollToPosition(int position) {
        setTopPosition(position);
    }
}
