/*
 * Coroutine body that queues a forced refresh and, unless another loop is already draining, sends
 * each queued request. It classifies the web login token into a type, wraps it in a
 * RequestQueueElement, and drops the element when state.maxRepeats exceeds its priority. Otherwise
 * it offers the element to the shared queue. If the lock's enabled flag is set, it returns and
 * leaves the element queued. For each polled element it marks maxRepeats and the lock, clears the
 * stored expiry, gathers the stored value, pre-ID, advertising ID, limit flag, token and two
 * config flags, and calls lookupAcookie with a ForciblyUpdateCallback.
 */
package acookie;

import android.content.Context;

import adid.ToastUtils;

import app.core.AcookieClient;
import app.core.CollectionWrapper;
import app.core.CookieStore;
import app.core.FeatureToggle;
import app.core.OverriddenDescriptorsProvider;
import app.core.StackTraceCompressor;
import app.core.SyncToggle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import cookie.CookieManagerWrapper;

import java.util.concurrent.LinkedBlockingQueue;

@DebugMetadata(c = "jp.co.weltalin.android.ads.acookie.domain.UpdateForciblyInteractor$handle$1", f = "UpdateForciblyInteractor.kt", l = {}, m = "invokeSuspend")
public final class ForciblyUpdateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ACookieManager manager;
    public final Context context;

    public ForciblyUpdateHandler(ACookieManager manager, Context context, Continuation<? super ForciblyUpdateHandler> completion) {
        super(2, (Continuation) completion);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ForciblyUpdateHandler(manager, context, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ForciblyUpdateHandler) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure, before any state is touched.
        ResultKt.throwOnFailure($result);

        ACookieManager manager = this.manager;
        ((CookieStore) manager.storage).prepare(this.context);

        CookieManagerWrapper driver = (CookieManagerWrapper) manager.webCookieManager;
        Context context = this.context;

        driver.getClass();
        String token = CookieManagerWrapper.getCookie(context);
        boolean expired = driver.isSynced(context);

        // Type 0 means an access token is present but expired, 1 means a usable access token, and
        // 2 means no access token. Example: an expired token "t" gives 0.
        int type = 0;
        boolean bl = (token == null || token.length() == 0);
        if (!bl) {
            if (expired) {
                type = 0;
            } else {
                type = 1;
            }
        } else {
            type = 2;
        }

        // Every forced request is built with priority 1, and the token type is computed here.
        RequestQueueElement el = new RequestQueueElement(context, type, 1);

        CookieStore storage = (CookieStore) manager.storage;
        // maxRepeats holds the priority of the element being sent, or -1 when none is. With -1,
        // any element whose priority is at least -1 passes the check below.
        StackTraceCompressor requester = (StackTraceCompressor) manager.state;

        // skip while a request of higher priority is in progress
        if ((requester.maxRepeats > el.priority)) {
            return Unit.INSTANCE;
        }

        CollectionWrapper queue = (CollectionWrapper) manager.queue;

        // enqueue
        queue.getClass();
        try { ((LinkedBlockingQueue) queue.value).offer(el); } catch (NullPointerException ignored) {}

        SyncToggle scheduler = (SyncToggle) manager.lock;
        // enabled is set only while the loop below runs, so a set flag means this call must not
        // start a second drain over the same queue.
        if (scheduler.enabled) {
            return Unit.INSTANCE;
        }

        // Loops until the queue is empty. The null check after poll also ends the loop if another
        // consumer takes the last element between peek and poll.
        while ((RequestQueueElement) ((LinkedBlockingQueue) queue.value).peek() != null) {
            // shift the oldest one from queue
            queue.getClass();
            RequestQueueElement data = (RequestQueueElement) ((LinkedBlockingQueue) queue.value).poll();
            if (data == null) {
                break;
            }

            Context param1 = data.context;
            // Marks this element as in flight, so concurrent calls with a lower priority are
            // dropped and others only enqueue.
            requester.maxRepeats = data.priority;
            scheduler.enabled = true;

            // If clearing the expiry throws, cookies are cleared and this element is not sent.
            // Control still reaches the reset below, and the loop moves on to the next element.
            request:
            {
                // remove expiration
                try {
                    storage.putString(param1, "EXPIRE", null);
                } catch (Exception exception) {
                    manager.clearCookies(param1);
                    break request;
                }
                storage.prepare(param1);

                ((CookieStore) manager.preIdStorage).prepare(param1);
                // A missing cookie value is sent as "", while a missing pre-ID stays null.
                String param3 = ((CookieStore) storage).getString(param1, "ACOOKIE_VALUE", "");

                CookieStore cookieStore = (CookieStore) manager.preIdStorage;
                String param5 = cookieStore.getString(param1, "ACOOKIE_PRE_ID", null);

                ToastUtils gaidProvider = (ToastUtils) manager.gaidProvider;
                String gaid2 = gaidProvider.getAdvertisingId(param1);

                // A missing advertising ID is sent as an empty string.
                String param2 = gaid2 == null ? "" : gaid2;

                boolean adidLimit;
                gaidProvider.getClass();
                Boolean disabledStatus = ToastUtils.isLimitAdTracking(param1);
                // An unknown limit-ad-tracking state is treated as false.
                if (disabledStatus == null) {
                    disabledStatus = false;
                }

                adidLimit = disabledStatus;

                CookieManagerWrapper driver2 = (CookieManagerWrapper) manager.webCookieManager;
                Context context2 = data.context;

                // The login's access token is passed only when it has not expired; otherwise null
                // is sent.
                String param6 = null;
                if (!driver2.isSynced(context2)) {

                    driver2.getClass();
                    param6 = CookieManagerWrapper.getCookie(context2);

                }

                FeatureToggle flags = (FeatureToggle) manager.optOutFlags;

                boolean param7 = flags.enabled;

                OverriddenDescriptorsProvider overriddenProvider = (OverriddenDescriptorsProvider) manager.remoteConfig;

                boolean param8 = overriddenProvider.includeOverridden;


                Context param9 = data.context;
                int param10 = data.type;
                int param11 = data.priority;

                // The callback keeps the element and the ID and flag sent, so it stores exactly
                // what this request used.
                ForciblyUpdateCallback cb = new ForciblyUpdateCallback(manager, data, param2, adidLimit);

                AcookieClient client = (AcookieClient) manager.api;
                client.lookupAcookie((Context) param9, param3, param5, param2, adidLimit, param6, param10, param11, param7, param8, cb);
            }
            // Runs after every element, including one skipped by the break, so maxRepeats returns
            // to -1 and the lock is released before the next poll.
            requester.maxRepeats = -1;
            scheduler.enabled = false;
        }
        return Unit.INSTANCE;
    }
}
