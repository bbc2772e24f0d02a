/*
 * Forwards a click on the hide/block screen: kind 0 passes the view to onClickSwitch, and any
 * other kind finishes the screen.
 */
package app.handlers;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;

public final class HideBlockClickListener implements View.OnClickListener {

    public final int kind;

    public final HideBlockActivity activity;

    public HideBlockClickListener(HideBlockActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            this.activity.onClickSwitch(view);
        } else {
            HideBlockActivity activity = this.activity;
            activity.finish();
        }
    }
}
