/*
 * Runnable that, when run, calls resumeOn on the stored Resumable with the stored HandlerHolder
 * and Unit.INSTANCE; RemoveCallbackAction can take this same object back off the holder's handler.
 */
package app.handler;

import kotlin.Unit;

import coroutines.Resumable;
import coroutines.ResumableImpl;

public final class DispatchRunnable implements Runnable {
    public final Resumable dispatcher;
    public final HandlerHolder request;

    public DispatchRunnable(ResumableImpl dispatcher, HandlerHolder holder) {
        this.dispatcher = dispatcher;
        this.request = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dispatcher.resumeOn(this.request, Unit.INSTANCE);
    }
}
