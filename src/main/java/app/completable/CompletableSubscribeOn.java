/*
 * Moves the subscription to a source onto a scheduler. SubscribeOnObserver is both the disposable
 * handed to the observer and the Runnable the scheduler runs, and run subscribes it to the source
 * on that scheduler. Terminal signals pass straight through to the downstream. It keeps two slots,
 * its own reference for the upstream and task for the scheduled work, and b passes both to
 * f6.b_2.c.
 */
package app.completable;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;

public final class CompletableSubscribeOn extends Completable {

    public final CompletableSource source;
    public final Scheduler scheduler;

    public CompletableSubscribeOn(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);

        observer.a(parent);

        c6.b_2 f = scheduler.b(parent);

        // The handle of the scheduled work is stored in task through f6.b_2.g, so that b() reaches
        // it as well as the upstream slot.
        f6.b_2.g(parent.task, f);
    }

    public static final class SubscribeOnObserver extends AtomicReference<c6.b_2> implements CompletableObserver, c6.b_2, Runnable {

        public final CompletableObserver downstream;
        public final CompletableSource source;

        public final f6.e_2 task;

        public SubscribeOnObserver(CompletableObserver downstream, CompletableSource source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new f6.e_2();
        }

        @Override
        public final void a(c6.b_2 d) {
            f6.b_2.k(this, d);
        }

        @Override
        public final void b() {
            f6.b_2.c(this);
            f6.b_2.c(task);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public final void run() {
            source.a(this);
        }
    }
}
