/*
 * Coroutine body that submits one cookie-state request to InitInteractor.processQueue. It fetches
 * the cookie for the stored context and the synced flag from cookieChecker, then maps them to a
 * type. A null or empty cookie gives 2, an unsynced cookie gives 1 and a synced one gives 0, each
 * time with priority 1. invoke makes a fresh instance through create and calls invokeSuspend
 * directly, with no suspension inside.
 */
package acookie;

import android.content.Context;

import cookie.CookieManagerWrapper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "jp.co.weltalin.android.ads.acookie.domain.InitInteractor$handle$4$1", f = "InitInteractor.kt", l = {}, m = "invokeSuspend")
public final class HandleCoroutineC extends SuspendLambda implements Function2<Object, Object, Object>
{
    // Holds the interactor used for both the synced check and the queue; each instance made by
    // create reuses it.
    public final InitInteractor interactor;
    public final Context context;

    public HandleCoroutineC(final InitInteractor interactor, final Context context, final Continuation<? super HandleCoroutineC> continuation) {
        super(2, (Continuation) continuation);
        this.interactor = interactor;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>)(Continuation)new HandleCoroutineC(this.interactor, this.context, (Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Stops with the failure if the coroutine was resumed with one.
        ResultKt.throwOnFailure(o);
        final InitInteractor interactor = this.interactor;
        // Calling getClass() forces a NullPointerException when cookieChecker is null, before any
        // other work.
        interactor.cookieChecker.getClass();
        final Context context = this.context;
        final String cookie = CookieManagerWrapper.getCookie(context);
        final boolean synced = interactor.cookieChecker.isSynced(context);
        int type = 0;
        if ((cookie == null || cookie.length() == 0) == true) {
            type = 2;
        }
        else if (!synced) {
            type = 1;
        }
        // Queued unless a request of higher priority than 1 is currently being sent.
        interactor.processQueue(new RequestQueueElement(context, type, 1));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Creates a new coroutine for receiver o and continuation o2, then runs its body
        // immediately with Unit.
        return ((HandleCoroutineC)(Object)this.create(o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }
}
