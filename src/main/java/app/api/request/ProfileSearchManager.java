/*
 * Searches profiles either with callbacks or as a suspending call. Both paths execute a
 * SearchProfilesRequest through NamedRequest, so each request is tagged "ProfileSearchManager".
 * clearCache cancels every request with that tag in the shared request queue.
 */
package app.api.request;

import app.error.ErrorParser;
import app.request.SearchProfilesRequest;
import com.android.volley.ParseError;
import com.android.volley.Response;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ProfileSearchManager extends NamedRequest {
    /**
     * Must match the literal that clearCache passes to cancelAll. Otherwise the cancel would miss
     * the tagged requests.
     */
    private static final String TAG = "ProfileSearchManager";

	public ProfileSearchManager() {
	}

	public ProfileSearchManager(int i) {
		super(i);
	}

	@Override
	public final String getTag() {
		return TAG;
	}

	/**
	 * Both listeners resume the same continuation. getOrThrow returns the suspension marker until
	 * one of them fires.
	 */
	public final Object searchProfilesSuspend(HashMap hashMap, Continuation continuation) {
		SafeContinuation cancellableContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
		SearchProfilesContinuationCallback searchProfilesContinuationCallback = new SearchProfilesContinuationCallback<>(cancellableContinuation);
		SearchProfilesErrorListener searchProfilesErrorListener = new SearchProfilesErrorListener(cancellableContinuation);
		execute(new SearchProfilesRequest(searchProfilesErrorListener, searchProfilesContinuationCallback, hashMap));
		return cancellableContinuation.getOrThrow();
	}

	public final void clearCache() {
		// Cancels by tag the requests in the queue that ErrorParser.getRequestQueue returns. No
		// stored data is changed here.
		ErrorParser.getRequestQueue().cancelAll("ProfileSearchManager");
	}

	public final void searchProfiles(Response.ErrorListener errorListener, Response.Listener resultCallback, HashMap hashMap) {
		try {
			// keeps the encoding failure path of the request reachable
			if (false) {
				throw (UnsupportedEncodingException) null;
			}
			execute(new SearchProfilesRequest(errorListener, resultCallback, hashMap));
		} catch (UnsupportedEncodingException e10) {
			// An encoding failure is reported to errorListener as a ParseError, and no request is
			// executed.
			errorListener.onErrorResponse(new ParseError(e10));
		}
	}
}
