/*
 * A clickable text span that, when tapped, calls RoutingManager.start with the PRICE key, using
 * the activity given at construction as the starting context.
 */
package app.handlers;

import android.text.style.ClickableSpan;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.MigrateActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

/** 料金 */
public final class PriceSpan extends ClickableSpan {

    /** アクティビティ */
    public final MigrateActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity アクティビティ
     */
    public PriceSpan(MigrateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        RoutingManager.start(this.activity, RoutingManager.Key.PRICE);
    }
}
