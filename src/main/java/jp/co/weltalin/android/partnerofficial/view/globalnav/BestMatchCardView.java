/*
 * A NestedScrollView whose touch scrolling depends on a flag set through setBlockTouch.
 */
package jp.co.weltalin.android.partnerofficial.view.globalnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * ベストマッチカードのView
 */
public class BestMatchCardView extends NestedScrollView {
    public static final int TOUCH_BLOCK_NONE = 0;
    public boolean blockTouch = false;

    public BestMatchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // When blockTouch is true the event goes to the normal scroll handling; when it is false
        // the method returns false, so this view neither consumes the touch nor scrolls from it.
        if (blockTouch) return super.onTouchEvent(motionEvent);
        return false;
    }

    public void setBlockTouch(boolean blockTouch) {
        this.blockTouch = blockTouch;
    }
}
