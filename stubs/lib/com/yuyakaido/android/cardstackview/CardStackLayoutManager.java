// Stands in for com.yuyakaido.android:card-stack-view (CardStackLayoutManager), which no registry here serves.
// Only the members the app calls: a layout manager that stacks the items from the top position down.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /** Cards drawn under the top one. */
    private static final int VISIBLE_COUNT = 3;
    /** Scale lost by each card below the top one. */
    private static final float SCALE_INTERVAL = 0.05f;

    /** Index of the card on top. */
    private int topPosition;
    /** Where the last touch fell on the top card: 1 at its top edge, 0 at its centre, -1 at its bottom edge. */
    private float proportion;

    /** The library keeps the context for its animations; this stand-in has none, so it only needs the signature. */
    public CardStackLayoutManager(Context context) {
        super();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (topPosition > itemCount) {
            topPosition = itemCount;
        }
        int last = Math.min(topPosition + VISIBLE_COUNT, itemCount) - 1;
        // The lowest card goes in first, so the top card is drawn last and gets the touches.
        for (int position = last; position >= topPosition; position--) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int left = getPaddingLeft();
            int top = getPaddingTop();
            layoutDecoratedWithMargins(child, left, top, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            float scale = 1.0f - SCALE_INTERVAL * (position - topPosition);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(0f);
            child.setRotation(0f);
        }
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
        requestLayout();
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    @Override
    public void scrollToPosition(int position) {
        setTopPosition(position);
    }
}
