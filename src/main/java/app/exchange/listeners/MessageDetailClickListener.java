/*
 * Routes clicks on the message detail screen by the type fixed at construction. Type 0 passes the
 * click to the activity's own onClick, 1 logs a back button click and closes the screen, and any
 * other value logs a menu click and opens the partner's timeline.
 */
package app.exchange.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.core.CodeUtils;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public final class MessageDetailClickListener implements View.OnClickListener {
    public final ExchangeMessageDetailActivity activity;
    public final int                           type;
    public MessageDetailClickListener(@NonNull ExchangeMessageDetailActivity activity, int type) {
        this.type     = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                activity.onClick(v);
                break;
            case 1:
                activity.sendClickLog("back_btn");
                activity.finish();
                break;
            default:
                // Open the partner's timeline
                activity.sendClickLog("post_menu");
                // partnerId is read at click time, not at construction, so the bundle carries
                // whatever the activity holds when the user taps.
                Bundle bundle = CodeUtils.createStringBundle("pid", activity.partnerId);
                RoutingManager.startActivity(activity, RoutingManager.Key.TIMELINE_PARTNER, bundle);
                break;
        }
    }
}
