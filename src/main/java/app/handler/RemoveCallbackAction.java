/*
 * One-argument Kotlin function that ignores its argument, removes the stored Runnable from the
 * HandlerHolder's handler and returns Unit, so a posted DispatchRunnable can be withdrawn before
 * it runs.
 */
package app.handler;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class RemoveCallbackAction extends Lambda implements Function1 {
    public final HandlerHolder request;
    public final Runnable callback;

    public RemoveCallbackAction(HandlerHolder holder, DispatchRunnable dispatchRunnable) {
        super(1);
        this.request = holder;
        this.callback = dispatchRunnable;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        this.request.handler.removeCallbacks(this.callback);
        return Unit.INSTANCE;
    }
}
