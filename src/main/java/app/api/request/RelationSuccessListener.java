/*
 * Passes a PutRelation response to the wrapped listener. Only after that does it call
 * ProfileHelper.resetTimestamps.
 */
package app.api.request;

import app.common.ui.ProfileHelper;
import com.android.volley.Response;
import jp.co.weltalin.android.partnerofficial.entity.PutRelation;

public final class RelationSuccessListener implements Response.Listener {
	public final Response.Listener listener;

	public RelationSuccessListener(Response.Listener callbacks) {
		this.listener = callbacks;
	}

	@Override
	public final void onResponse(Object obj) {
		PutRelation putRelation = (PutRelation) obj;
		this.listener.onResponse(putRelation);
		ProfileHelper.resetTimestamps();
	}
}
