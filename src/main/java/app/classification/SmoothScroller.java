package app.classification;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.u_2;

import jp.co.weltalin.android.partnerofficial.common.SmoothScrollLayoutManager;

/**
 * Takes its direction from the layout manager and a value from the screen density.
 */
public final class SmoothScroller extends u_2 {

    public final SmoothScrollLayoutManager manager;

    public SmoothScroller(SmoothScrollLayoutManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public final PointF a(int targetPosition) {
        return this.manager.a(targetPosition);
    }

    @Override
    public final float i(DisplayMetrics displayMetrics) {
        // At 160 dpi this returns 500 / 160 = 3.125; denser screens give smaller values.
        return 500.0f / (float) displayMetrics.densityDpi;
    }

    @Override
    public final int l() {
        return -1;
    }
}
