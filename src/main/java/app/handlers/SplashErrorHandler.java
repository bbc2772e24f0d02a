/*
 * Handles a failed profile load on the splash screen. Errors already handled by the ErrorCallback
 * base produce nothing. Codes 1300 and 1102 show an error dialog, and any other error sends route
 * 1.
 */
package app.handlers;

import androidx.activity.PartnerUtils;

import app.callback.ErrorCallback;
import app.dialog.TextDialogFragment;
import app.error.ErrorParser;
import com.android.volley.VolleyError;

import jp.co.weltalin.android.partnerofficial.activity.SplashActivity;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

/** Handles a failed profile load on the splash screen. */
public final class SplashErrorHandler extends ErrorCallback {
	public final SplashActivity activity;

	public SplashErrorHandler(SplashActivity activity, SplashActivity context) {
		super(context);

		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		SplashActivity activity = this.activity;
		// A finishing activity gets neither a dialog nor a route.
		if (activity.isFinishing()) {
			return;
		}
		ErrorData data = ErrorParser.parse(error);
		// After the shared handling in ErrorCallback, this screen takes no further action.
		if (ErrorCallback.isHandled(data)) {
			return;
		}
		boolean handled = false;
		// These error codes show a dialog instead of routing onwards.
		if ("1300".equals(data.getCode()) || "1102".equals(data.getCode())) {
			final String title = PartnerUtils.getStringRes(2131820887);
			final String message = PartnerUtils.getStringRes(2131820860);
			final String positiveMessage = PartnerUtils.getStringRes(2131820819);
			// The dialog has only a positive label and passes -2 as its button index.
			TextDialogFragment.newInstanceWithButtonIndex(DialogId.SPLASH_ACTIVITY_ERROR, title, message, positiveMessage, -2).show(activity.getSupportFragmentManager(), "dialog");
			handled = true;
		}
		// Exactly one outcome happens per error: the dialog or route 1, never both.
		if (!handled) {
			activity.sendRouteMessage(1);
		}
	}
}
