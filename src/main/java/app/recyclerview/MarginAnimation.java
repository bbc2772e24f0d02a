/*
 * Animates a view's top, left and right margins linearly from the start values to the end values,
 * leaving the bottom margin alone. Each frame writes the new margins back through setLayoutParams,
 * which needs the view's layout params to be MarginLayoutParams.
 */
package app.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class MarginAnimation extends Animation {


    public final View view;
    public final int startTop, startLeft, startRight, endTop, endLeft, endRight;

    public MarginAnimation(View view, int startTop, int startLeft, int startRight, int endTop, int endLeft, int endRight) {
        super();
        this.view = view;
        this.startTop = startTop;
        this.startLeft = startLeft;
        this.startRight = startRight;
        this.endTop = endTop;
        this.endLeft = endLeft;
        this.endRight = endRight;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The cast truncates toward zero: going from 0 to 100, time 0.25 gives 25, and a delta of
        // -7 at time 0.5 gives -3.
        params.topMargin = startTop + (int)((endTop - startTop) * interpolatedTime);
        params.leftMargin = startLeft + (int)((endLeft - startLeft) * interpolatedTime);
        params.rightMargin = startRight + (int)((endRight - startRight) * interpolatedTime);;
        view.setLayoutParams(params);
    }
}
