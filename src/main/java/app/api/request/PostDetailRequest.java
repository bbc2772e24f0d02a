package app.api.request;

import com.android.volley.Response;
import androidx.activity.PartnerUtils;
import app.request.GetLikesRequest2;
import com.android.volley.ParseError;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class PostDetailRequest extends RequestDispatcher {
	public PostDetailRequest(int i) {
		super(0);
	}

	/**
	 * items_start_id is added only when PartnerUtils.isNullOrEmpty(pagerRef) is false. opt_prf goes through the same
	 * p0 check, although its value is fixed at 1.
	 */
	public final void fetchPostDetail(int postId, Response.ErrorListener errorCallback, Response.Listener likesCallback, String pagerRef) {
		try {
			// keeps the encoding failure path of the request reachable
			if (false) {
				throw (UnsupportedEncodingException) null;
			}
			HashMap params = new HashMap<>();
			if (!PartnerUtils.isNullOrEmpty(pagerRef)) {
				params.put("items_start_id", pagerRef);
			}
			String optPrf = "1";
			if (!PartnerUtils.isNullOrEmpty(optPrf)) {
				params.put("opt_prf", optPrf);
			}
			execute(new GetLikesRequest2(likesCallback, errorCallback, postId, params));
		} catch (UnsupportedEncodingException e) {
			ParseError volleyError = new ParseError(e);
			errorCallback.onErrorResponse(volleyError);
		}
	}
}
