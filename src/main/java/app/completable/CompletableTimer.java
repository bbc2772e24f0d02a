package app.completable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class CompletableTimer extends b6.a_2 {

    public final long delay;
    public final TimeUnit unit;

    public final b6.h_2 scheduler;

    public CompletableTimer(long delay, TimeUnit unit, b6.h_2 scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void c(b6.c_2 observer) {
        TimerObserver parent = new TimerObserver(observer);
        // The observer gets the parent before the timer is scheduled, so it can dispose before the
        // delay ends.
        observer.a(parent);

        // The parent holds the scheduler's handle itself, and b() hands it to f6.b_2.c.
        f6.b_2.g(parent, scheduler.c(parent, delay, unit));
    }

    public static final class TimerObserver extends AtomicReference<c6.b_2> implements c6.b_2, Runnable {

        public final b6.c_2 downstream;

        public TimerObserver(b6.c_2 downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void b() {
            f6.b_2.c(this);
        }

        @Override
        public final void run() {
            // The timer only ever completes; it emits no value or error.
            downstream.onComplete();
        }
    }
}
