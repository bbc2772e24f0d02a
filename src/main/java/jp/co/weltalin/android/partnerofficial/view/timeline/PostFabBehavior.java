/*
 * Slides a FloatingActionButton below its resting place while content scrolls down, and brings it
 * back when content scrolls up. It reacts only to vertical nested scrolls that the scrolling view
 * consumed.
 */
package jp.co.weltalin.android.partnerofficial.view.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * スクロールに応じて投稿ボタンを隠す・表示する{@link FloatingActionButton.Behavior}
 */
public class PostFabBehavior extends FloatingActionButton.Behavior {

    public PostFabBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // A button that is not shown gets no animation.
        if (!child.isShown()) {
            return;
        }

        if (dyConsumed > 0) {
            ViewGroup.LayoutParams fabLayoutParams = child.getLayoutParams();
            if (fabLayoutParams instanceof CoordinatorLayout.LayoutParams) {
                int marginBottom = ((CoordinatorLayout.LayoutParams) fabLayoutParams).bottomMargin;
                // The button moves down by its own height plus its bottom margin, which clears the
                // bottom edge. Example: 56 px high with a 16 px margin moves 72 px. Without
                // CoordinatorLayout params nothing moves.
                child.animate().translationY(child.getHeight() + marginBottom).setInterpolator(new LinearInterpolator()).start();
            }
        } else if (dyConsumed < 0) {
            // A consumed scroll of zero matches neither branch, so the button keeps its current
            // translation.
            child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
        }
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Only a value equal to the vertical axis flag starts tracking; combined or horizontal
        // axes never reach onNestedScroll.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

}
