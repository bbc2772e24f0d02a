/*
 * Posts the rotate listener to run on the main thread 200 ms after a configuration change to
 * portrait (1) or landscape (2) orientation. With no listener set nothing happens, and other
 * orientation values are ignored.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import authorization.DialogRotateListener;

public class LinearLayoutWithListener extends LinearLayout {

    /**
     * Empty marker type; onConfigurationChanged casts the stored value to DialogRotateListener and
     * posts it as a Runnable.
     */
    public interface OnRotateListener {}

    public OnRotateListener rotateListener;

    public LinearLayoutWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!(null == this.rotateListener)) {
            switch(newConfig.orientation) {
                case 1:
                    final int NORMAL_DURATION_MS = 200;
                    // The listener must be a DialogRotateListener, or this cast throws
                    // ClassCastException.
                    DialogRotateListener inst = (DialogRotateListener) this.rotateListener;
                    (new Handler(Looper.getMainLooper())).postDelayed(inst, (long)NORMAL_DURATION_MS);
                    break;
                case 2:
                    // Uses the same 200 ms delay as the portrait case, written as a literal; as
                    // the last case it needs no break.
                    DialogRotateListener restoredState = (DialogRotateListener) this.rotateListener;
                    (new Handler(Looper.getMainLooper())).postDelayed(restoredState, (long)200);
            }
        }
    }

    public void setRotateListener(OnRotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }
}
