/*
 * Completes its observer once, after delay in unit, on the given scheduler. TimerObserver is both
 * the disposable handed to the observer and the Runnable that gets scheduled. run calls
 * onComplete, and b passes its own reference slot to f6.b_2.c.
 */
package app.completable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;

public final class CompletableTimer extends Completable {

    public final long delay;
    public final TimeUnit unit;

    public final Scheduler scheduler;

    public CompletableTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        TimerObserver parent = new TimerObserver(observer);
        observer.a(parent);

        // The handle returned by scheduler.c is stored into parent's own slot through f6.b_2.g,
        // which is the slot b() later acts on.
        f6.b_2.g(parent, scheduler.c(parent, delay, unit));
    }

    public static final class TimerObserver extends AtomicReference<c6.b_2> implements c6.b_2, Runnable {

        public final CompletableObserver downstream;

        public TimerObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void b() {
            f6.b_2.c(this);
        }

        @Override
        public final void run() {
            downstream.onComplete();
        }
    }
}
