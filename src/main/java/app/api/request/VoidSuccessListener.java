package app.api.request;

import adid.ToastUtils;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.MigrateActivity;

public final class VoidSuccessListener implements Response.Listener {
	public final Response.Listener listener;

	public VoidSuccessListener(MigrateActivity.MigrateCallback callback) {
		listener = callback;
	}

	@Override
	public final void onResponse(Object obj) {
		// The refresh time is reset to 0 before the migrate callback receives the response.
		Void v = (Void) obj;
		ToastUtils.getInstance().getClass();
		ToastUtils.lastRefresh = 0L;
		listener.onResponse(v);
	}
}
