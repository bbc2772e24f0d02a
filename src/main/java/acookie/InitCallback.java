/*
 * Receives the outcome of one A-Cookie lookup started by InitInteractor.processQueue and writes it
 * into the interactor's stores for the element's context. Both success paths store the GAID and
 * limit-ad-tracking flag captured when the request was built. They also save any pre-ID into
 * preIdStore, then pass the name, value, webview cookies and expiry to
 * InitInteractor.applyResponse. onSuccess clears the stored TYPE, while onSuccessWithStatus
 * records the element's type. onError records the type, clears cookies for types 1 and 2, and
 * still writes an expiry and any pre-ID.
 */
package acookie;

import android.content.Context;

import app.tracking.AuthHelper;
import kotlin.jvm.internal.Intrinsics;

public final class InitCallback implements ACookieCallback
{
    public final InitInteractor interactor;
    /**
     * Supplies the context every write targets and the type recorded by onSuccessWithStatus and
     * onError.
     */
    public final RequestQueueElement element;
    /**
     * Values read by processQueue when the request was built; only the two success paths store
     * them.
     */
    public final String gaid;
    public final boolean limitAdTracking;

    public InitCallback(final InitInteractor interactor, final RequestQueueElement element, final String gaid, final boolean limitAdTracking) {
        this.interactor = interactor;
        this.element = element;
        this.gaid = gaid;
        this.limitAdTracking = limitAdTracking;
    }

    /**
     * Success without a status: the type is not kept.
     */
    @Override
    public final void onSuccess(final ACookieResponse acookieResponse) {
        final InitInteractor interactor = this.interactor;
        final app.core.CookieStore cookieStore = interactor.cookieStore;
        final RequestQueueElement element = this.element;
        // The store is initialized for this context before any write to it.
        cookieStore.init(element.context);
        final app.core.CookieStore store = interactor.cookieStore;
        final Context context = element.context;
        // A null TYPE removes any pending type, unlike onSuccessWithStatus, which stores it.
        store.putString(context, "TYPE", null);
        store.putString(context, "GAID", this.gaid);
        store.putLimitAdTracking(context, this.limitAdTracking);
        final String preId = acookieResponse.preId;
        // A null pre-ID leaves any earlier stored pre-ID in place.
        if (preId != null) {
            final app.core.CookieStore preIdStore = interactor.preIdStore;
            preIdStore.init(context);
            preIdStore.putString(context, "ACOOKIE_PRE_ID", preId);
        }
        // Runs after the GAID and pre-ID are saved, so they remain even when applyResponse falls
        // back to clearing cookies.
        InitInteractor.applyResponse(interactor, element.context, acookieResponse.name, acookieResponse.value, acookieResponse.webview, acookieResponse.expire);
    }

    /**
     * Same as onSuccess except that the element's type is stored instead of cleared.
     */
    @Override
    public final void onSuccessWithStatus(final ACookieResponse acookieResponse) {
        final InitInteractor interactor = this.interactor;
        final app.core.CookieStore cookieStore = interactor.cookieStore;
        final RequestQueueElement element = this.element;
        cookieStore.init(element.context);
        final int type = element.type;
        final app.core.CookieStore store = interactor.cookieStore;
        final Context context = element.context;
        store.putType(context, type);
        store.putString(context, "GAID", this.gaid);
        store.putLimitAdTracking(context, this.limitAdTracking);
        final String preId = acookieResponse.preId;
        if (preId != null) {
            final app.core.CookieStore preIdStore = interactor.preIdStore;
            preIdStore.init(context);
            preIdStore.putString(context, "ACOOKIE_PRE_ID", preId);
        }
        InitInteractor.applyResponse(interactor, element.context, acookieResponse.name, acookieResponse.value, acookieResponse.webview, acookieResponse.expire);
    }

    /**
     * The response may be null here; only the error's fields are read unconditionally.
     */
    @Override
    public final void onError(final ACookieResponse acookieResponse, final ACookieError acookieError) {
        final Integer httpCode = acookieError.httpResponseCode;
        StringBuilder sb = new StringBuilder("Failed to request A-Cookie. httpCode=");
        sb.append(httpCode);
        sb.append(", httpMsg=");
        sb.append(acookieError.httpMessage);
        sb.append(", aagCode=");
        sb.append(acookieError.aagResponseCode);
        sb.append(", aagMsg=");
        sb.append(acookieError.aagMessage);
        final String message = sb.toString();
        Intrinsics.checkNotNullParameter(message, "msg");
        final InitInteractor interactor = this.interactor;
        final app.core.CookieStore cookieStore = interactor.cookieStore;
        final RequestQueueElement element = this.element;
        final Context context = element.context;
        final int type = element.type;
        cookieStore.putType(context, type);
        final Context requestContext = element.context;
        // Type 1 (cookie present but unsynced) and type 2 (no cookie), as set by the handler
        // coroutines, both clear the saved cookies; type 0 keeps them.
        if (type != 1) {
            if (type == 2) {
                interactor.clearCookies(requestContext);
            }
        }
        else {
            interactor.clearCookies(requestContext);
        }
        // An httpCode of exactly -1 skips the expiry write. A null code or any other value stores
        // the response expiry, or a random future time when the response or its expiry is null.
        // Example: 500 with no response stores a random time; -1 stores nothing.
        if (httpCode == null || httpCode != -1) {
            Long responseExpire;
            long expire;
            if (acookieResponse != null && (responseExpire = acookieResponse.expire) != null) {
                expire = responseExpire;
            }
            else {
                expire = AuthHelper.pickRandomFutureTime();
            }
            interactor.cookieStore.putExpire(requestContext, expire);
        }
        // The pre-ID is saved only when both the response and its preId are non-null.
        if (acookieResponse != null) {
            final String preId = acookieResponse.preId;
            if (preId != null) {
                final app.core.CookieStore preIdStore = interactor.preIdStore;
                preIdStore.init(requestContext);
                preIdStore.putString(requestContext, "ACOOKIE_PRE_ID", preId);
            }
        }
    }
}
