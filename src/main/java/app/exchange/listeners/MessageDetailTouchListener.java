/*
 * Gates touches on the message input by the activity's sendableState, which the sendable load
 * callbacks set to 3 on success and 4 on failure. Returning true consumes the touch so the view
 * never sees it, and returning false lets it through.
 */
package app.exchange.listeners;

import android.view.MotionEvent;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;

public final class MessageDetailTouchListener implements View.OnTouchListener {
    public final ExchangeMessageDetailActivity activity;
    public MessageDetailTouchListener(ExchangeMessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = true;
        //INPUT_MSG
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.sendClickLog("input_msg");
        }
        switch (activity.sendableState) {
            case 1:
            case 2:
                break;
            case 3:
                // In state 3 an enabled sendable lets the touch through. A disabled one blocks it
                // and calls handleUnsendable only on ACTION_DOWN, so a following ACTION_MOVE is
                // blocked without a second call.
                if (activity.sendable.isEnable()) {
                    ret = false;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        activity.handleUnsendable(activity.sendable);
                    }
                }
                break;
            case 4:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.handleUnsendable(activity.sendable);
                }
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }
}
