/*
 * Returning true for every event takes all touches away from the children and sends them to this
 * layout's own onTouchEvent.
 */
package jp.co.weltalin.android.partnerofficial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchInterceptRelativeLayout extends RelativeLayout {
    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
