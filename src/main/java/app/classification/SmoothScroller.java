/*
 * Smooth scroller that takes its direction from a SmoothScrollLayoutManager, scrolls slowly and
 * snaps the target to the start.
 */
package app.classification;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import jp.co.weltalin.android.partnerofficial.common.SmoothScrollLayoutManager;

public final class SmoothScroller extends LinearSmoothScroller {

    public final SmoothScrollLayoutManager manager;

    public SmoothScroller(SmoothScrollLayoutManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return this.manager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The result is milliseconds per pixel: at 480 dpi it is 500 / 480 ≈ 1.04 ms, so a 1000 px
        // scroll takes about 1.04 s.
        return 500.0f / (float) displayMetrics.densityDpi;
    }

    @Override
    public final int getVerticalSnapPreference() {
        // -1 is LinearSmoothScroller.SNAP_TO_START, so the target's top edge aligns with the
        // list's top edge.
        return -1;
    }
}
