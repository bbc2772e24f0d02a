/*
 * Stores the outcome of a scheduled refresh through the given scheduler object, using its
 * cookieStore for cookie data and its preIdStore for the pre-ID. Success writes the advertising ID
 * and limit flag captured with the request, saves a non-null pre-ID, and passes the cookie fields
 * to CookieStore.applyResponse. onSuccess clears TYPE, while onSuccessWithStatus records the
 * request's type. onError records the type, clears cookies for types 1 and 2, writes an expiry
 * unless the HTTP code is -1, and saves any returned pre-ID.
 */
package acookie;

import android.content.Context;

import app.tracking.AuthHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same handling as ForciblyUpdateCallback, writing to the update interactor's cookieStore, with preId
 * kept in preIdStore.
 */
public final class ScheduledUpdateCallback implements ACookieCallback {
    /**
     * Supplies the two stores and the static applyResponse and clearCookies steps this callback
     * calls.
     */
    public final CookieStore scheduler;
    public final RequestQueueElement params;
    public final String gaid;
    public final boolean limitAdTracking;

    public ScheduledUpdateCallback(
            CookieStore scheduler,
            RequestQueueElement params,
            String gaid,
            boolean limitAdTracking
    ) {
        this.scheduler = scheduler;
        this.params = params;
        this.gaid = gaid;
        this.limitAdTracking = limitAdTracking;
    }

    /**
     * The response is read without a null check. The store is prepared before the first write, and
     * TYPE is nulled.
     */
    @Override
    public void onSuccess(ACookieResponse response) {
        CookieStore handler = this.scheduler;
        ((app.core.CookieStore) handler.cookieStore).prepare(this.params.context);

        ((app.core.CookieStore) handler.cookieStore).putString(this.params.context, "TYPE", null);

        ((app.core.CookieStore) handler.cookieStore).putString(this.params.context, "GAID", this.gaid);

        ((app.core.CookieStore) handler.cookieStore).putLimitAdTracking(this.params.context, this.limitAdTracking);

        if (response.preId != null) {
            ((app.core.CookieStore) handler.preIdStore).prepare(this.params.context);
            ((app.core.CookieStore) handler.preIdStore).putString(this.params.context, "ACOOKIE_PRE_ID", response.preId);
        }

        // The cookie fields and expiry go through the scheduler's applyResponse.
        CookieStore.applyResponse(handler, this.params.context, response.name, response.value, response.webview, response.expire);
    }

    /**
     * Differs from onSuccess only in writing the request's type to TYPE instead of null.
     */
    @Override
    public void onSuccessWithStatus(ACookieResponse response) {
        CookieStore handler = this.scheduler;
        ((app.core.CookieStore) handler.cookieStore).prepare(this.params.context);

        ((app.core.CookieStore) handler.cookieStore).putType(this.params.context, this.params.type);

        ((app.core.CookieStore) handler.cookieStore).putString(this.params.context, "GAID", this.gaid);

        ((app.core.CookieStore) handler.cookieStore).putLimitAdTracking(this.params.context, this.limitAdTracking);

        if (response.preId != null) {
            ((app.core.CookieStore) handler.preIdStore).prepare(this.params.context);
            ((app.core.CookieStore) handler.preIdStore).putString(this.params.context, "ACOOKIE_PRE_ID", response.preId);
        }

        CookieStore.applyResponse(handler, this.params.context, response.name, response.value, response.webview, response.expire);
    }

    /**
     * The response may be null and each use is guarded. The error must be non-null, since its code
     * is read first.
     */
    @Override
    public void onError(ACookieResponse response, ACookieError error) {
        Integer code = error.httpResponseCode;
        String msg = "Failed to request A-Cookie. httpCode=" + code + ", httpMsg=" + error.httpMessage + ", aagCode=" + error.aagResponseCode + ", aagMsg=" + error.aagMessage;

        String msg2 = msg;
        Intrinsics.checkNotNullParameter(msg2, "msg");

        CookieStore handler = this.scheduler;
        ((app.core.CookieStore) handler.cookieStore).putType(this.params.context, this.params.type);

        // Types 1 and 2 clear the scheduler's cookies; type 0 keeps them.
        if ((this.params.type == 1) || (this.params.type == 2)) {
            handler.clearCookies(this.params.context);
        }

        // A null code still writes an expiry; a code of -1 skips it. The response's expiry is used
        // when present, otherwise a random future time.
        if ((code == null) || (code != -1)) {
            long timestamp = (response != null && response.expire != null) ? response.expire.longValue() : AuthHelper.pickRandomFutureTime();

            ((app.core.CookieStore) handler.cookieStore).putExpire(this.params.context, timestamp);
        }

        if ((response != null) && (response.preId != null)) {
            ((app.core.CookieStore) handler.preIdStore).prepare(this.params.context);
            ((app.core.CookieStore) handler.preIdStore).putString(this.params.context, "ACOOKIE_PRE_ID", response.preId);
        }
    }
}
