/*
 * Shared success listener for two owners, chosen by kind. With 0, the owner is a LoadingRequest
 * and the response is a BestMatch. Any other value means a ProfileApi and a MyProfile. Each branch
 * first updates static state that other code reads, and only then hands the response to the
 * wrapped listener.
 */
package app.api.request;

import adid.ToastUtils;
import app.cache.PageCache;
import app.error.ErrorParser;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.http.response.BestMatch;
import kotlin.jvm.internal.Intrinsics;

public final class BestMatchOrProfileListener implements Response.Listener {
	// 0 handles a best match response, any other value an own profile response
	public final int kind;
	public final Response.Listener listener;
	public final RequestDispatcher owner;

	public BestMatchOrProfileListener(RequestDispatcher requestDispatcher, Response.Listener resultCallback, int i) {
		this.kind = i;
		this.owner = requestDispatcher;
		this.listener = resultCallback;
	}

	@Override
	public final void onResponse(Object obj) {
		int i = this.kind;
		Response.Listener resultCallback = this.listener;
		RequestDispatcher requestDispatcher = this.owner;
		switch (i) {
			case 0:
				// The casts throw ClassCastException if kind does not match the owner and response
				// that were actually passed in.
				LoadingRequest loadingRequest = (LoadingRequest) requestDispatcher;
				BestMatch response = (BestMatch) obj;
				Intrinsics.checkNotNullParameter(loadingRequest, "this$0");
				Intrinsics.checkNotNullParameter(resultCallback, "$listener");
				Intrinsics.checkNotNullParameter(response, "response");
				// Clears the flag that fetchBestMatch set to true just before it executed the
				// request.
				loadingRequest.loading = false;
				ErrorParser.getInstance();
				// The stored clone is what ErrorParser.getBestMatch later serves to fetchBestMatch
				// while lastExpires is still in the future.
				ErrorParser.lastMatch = response.clone();
				resultCallback.onResponse(response);
				return;
			default:
				ProfileApi profileApi = (ProfileApi) requestDispatcher;
				MyProfile response2 = (MyProfile) obj;
				Intrinsics.checkNotNullParameter(profileApi, "this$0");
				Intrinsics.checkNotNullParameter(resultCallback, "$listener");
				profileApi.cache.getClass();
				// Resets the profile cache time to zero before saving the new profile. It also
				// empties PageCache, so pages built from an older profile are dropped.
				ToastUtils.profileCachedAt = 0L;
				ToastUtils.saveProfile(response2);
				PageCache.cache.clear();
				resultCallback.onResponse(response2);
				return;
		}
	}
}
