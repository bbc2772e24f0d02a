/*
 * Success listener that saves each received MyProfile through ToastUtils.saveProfile and then
 * passes the same object on to the wrapped listener.
 */
package app.api.request;

import adid.ToastUtils;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSuccessListener implements Response.Listener {
	public final ProfileApi owner;
	public final Response.Listener listener;

	public ProfileSuccessListener(ProfileApi profileApi, Response.Listener resultCallback) {
		this.owner = profileApi;
		this.listener = resultCallback;
	}

	@Override
	public final void onResponse(Object obj) {
		MyProfile response = (MyProfile) obj;
		ProfileApi owner = this.owner;
		Intrinsics.checkNotNullParameter(owner, "this$0");
		Response.Listener listener = this.listener;
		Intrinsics.checkNotNullParameter(listener, "$listener");
		owner.cache.getClass();
		// The profile is saved before the listener runs.
		ToastUtils.saveProfile(response);
		listener.onResponse(response);
	}
}
