package app.api.request;

import adid.ToastUtils;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.activity.MigrateActivity;

public final class VoidSuccessListener implements Response.Listener {
	public final Response.Listener listener;

	public VoidSuccessListener(Response.Listener callback) {
		listener = callback;
	}

	@Override
	public final void onResponse(Object obj) {
		// The cached profile is marked expired before the migrate callback receives the response.
		Void v = (Void) obj;
		ToastUtils.getInstance().getClass();
		ToastUtils.profileCachedAt = 0L;
		listener.onResponse(v);
	}
}
