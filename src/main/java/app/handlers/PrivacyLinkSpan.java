/*
 * A clickable text span that opens the privacy screen through RoutingManager, using the
 * MigrateActivity passed at construction.
 */
package app.handlers;

import android.text.style.ClickableSpan;
import android.view.View;

import jp.co.weltalin.android.partnerofficial.activity.MigrateActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

/** Link that opens the privacy page. */
public final class PrivacyLinkSpan extends ClickableSpan {
	public final MigrateActivity activity;

	public PrivacyLinkSpan(MigrateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		final MigrateActivity activity = this.activity;
		// The click view is ignored, and only the stored activity is used for routing.
		RoutingManager.start(activity, RoutingManager.Key.PRIVATE);
	}
}
