/*
 * Stores the outcome of a forced refresh for one queued request. On either success it writes the
 * advertising ID and limit flag captured when the request was built, saves any returned pre-ID,
 * and passes the cookie fields to ACookieManager.storeCookieSafely. The two success paths differ
 * only in the TYPE entry: onSuccess clears it, while onSuccessWithStatus records the request's
 * type. On error it records the type, clears cookies for some types, writes an expiry unless the
 * HTTP code is -1, and still saves a returned pre-ID.
 */
package acookie;

import android.content.Context;

import app.core.CookieStore;

import app.tracking.AuthHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ForciblyUpdateCallback implements ACookieCallback {
    public final ACookieManager handler;
    public final RequestQueueElement params;
    public final String gaid;
    public final boolean limitAdTracking;

    public ForciblyUpdateCallback(
            ACookieManager handler,
            RequestQueueElement params,
            String gaid,
            boolean limitAdTracking
    ) {
        this.handler = handler;
        this.params = params;
        this.gaid = gaid;
        this.limitAdTracking = limitAdTracking;
    }

    @Override
    public void onSuccess(ACookieResponse response) {
        ACookieManager handler = this.handler;
        ((CookieStore) handler.storage).prepare(this.params.context);

        ((CookieStore) handler.storage).putString(this.params.context, "TYPE", null);

        ((CookieStore) handler.storage).putString(this.params.context, "GAID", this.gaid);

        ((CookieStore) handler.storage).putLimitAdTracking(this.params.context, this.limitAdTracking);

        // A null pre-ID leaves any stored pre-ID untouched.
        if (response.preId != null) {
            ((CookieStore) handler.preIdStorage).prepare(this.params.context);
            ((CookieStore) handler.preIdStorage).putString(this.params.context, "ACOOKIE_PRE_ID", response.preId);
        }

        ACookieManager.storeCookieSafely(handler, this.params.context, response.name, response.value, response.webview, response.expire);
    }

    @Override
    public void onSuccessWithStatus(ACookieResponse response) {
        ACookieManager handler = this.handler;
        ((CookieStore) handler.storage).prepare(this.params.context);

        ((CookieStore) handler.storage).putType(this.params.context, this.params.type);

        ((CookieStore) handler.storage).putString(this.params.context, "GAID", this.gaid);

        ((CookieStore) handler.storage).putLimitAdTracking(this.params.context, this.limitAdTracking);

        if (response.preId != null) {
            ((CookieStore) handler.preIdStorage).prepare(this.params.context);
            ((CookieStore) handler.preIdStorage).putString(this.params.context, "ACOOKIE_PRE_ID", response.preId);
        }

        ACookieManager.storeCookieSafely(handler, this.params.context, response.name, response.value, response.webview, response.expire);
    }

    @Override
    public void onError(ACookieResponse response, ACookieError error) {
        Integer code = error.httpResponseCode;
        String msg = "Failed to request A-Cookie. httpCode=" + code + ", httpMsg=" + error.httpMessage + ", aagCode=" + error.aagResponseCode + ", aagMsg=" + error.aagMessage;

        String msg2 = msg;
        Intrinsics.checkNotNullParameter(msg2, "msg");

        ACookieManager handler = this.handler;
        ((CookieStore) handler.storage).putType(this.params.context, this.params.type);

        // Only types 1 and 2 clear the stored cookies; type 0 keeps them.
        if ((this.params.type == 1) || (this.params.type == 2)) {
            handler.clearCookies(this.params.context);
        }

        // A null code still writes an expiry; only a code of exactly -1 skips it. The expiry is
        // the response's own value when present, otherwise a random future time.
        if ((code == null) || (code != -1)) {
            long timestamp = (response != null && response.expire != null) ? response.expire.longValue() : AuthHelper.pickRandomFutureTime();

            ((CookieStore) handler.storage).putExpire(this.params.context, timestamp);
        }

        // Keeps a pre-ID even from a failed lookup.
        if ((response != null) && (response.preId != null)) {
            ((CookieStore) handler.preIdStorage).prepare(this.params.context);
            ((CookieStore) handler.preIdStorage).putString(this.params.context, "ACOOKIE_PRE_ID", response.preId);
        }
    }
}
