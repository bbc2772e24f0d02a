/*
 * Forwards menu clicks to the detail activity by the type fixed at construction: 0 goes to onClick
 * with the view, 1 goes to onClickButtonSubMenu with the view, and any other value goes to
 * onClickAction, which gets no view.
 */
package app.exchange.listeners;

import android.view.View;

import androidx.annotation.NonNull;

import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;

public final class MessageDetailMenuListener implements View.OnClickListener {
    public final ExchangeMessageDetailActivity activity;
    public final int                           type;
    public MessageDetailMenuListener(@NonNull ExchangeMessageDetailActivity activity, int type) {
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
                activity.onClickButtonSubMenu(v);
                break;
            default:
                activity.onClickAction();
                break;
        }
    }
}
