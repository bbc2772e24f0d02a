/*
 * Success listener for ProfileApi requests. It saves each MyProfile with ToastUtils.saveProfile
 * and then passes it to the wrapped listener. Both kind branches run the same steps. Unlike the
 * profile branch of BestMatchOrProfileListener, neither branch resets profileCachedAt or clears
 * PageCache.
 */
package app.api.request;

import adid.ToastUtils;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileListener implements Response.Listener {
	// both kinds store the received profile before passing it on
	public final int kind;
	public final Response.Listener listener;
	public final ProfileApi owner;

	public ProfileListener(ProfileApi profileApi, Response.Listener resultCallback, int i) {
		this.kind = i;
		this.owner = profileApi;
		this.listener = resultCallback;
	}

	@Override
	public final void onResponse(Object obj) {
		int i = this.kind;
		Response.Listener resultCallback = this.listener;
		ProfileApi profileApi = this.owner;
		switch (i) {
			case 0:
				// The cast throws ClassCastException if the response is not a MyProfile.
				MyProfile response = (MyProfile) obj;
				Intrinsics.checkNotNullParameter(profileApi, "this$0");
				Intrinsics.checkNotNullParameter(resultCallback, "$listener");
				profileApi.cache.getClass();
				// The profile is saved before the callback runs, so the callback runs after the
				// save.
				ToastUtils.saveProfile(response);
				resultCallback.onResponse(response);
				return;
			default:
				MyProfile response2 = (MyProfile) obj;
				Intrinsics.checkNotNullParameter(profileApi, "this$0");
				Intrinsics.checkNotNullParameter(resultCallback, "$listener");
				profileApi.cache.getClass();
				ToastUtils.saveProfile(response2);
				resultCallback.onResponse(response2);
				return;
		}
	}
}
