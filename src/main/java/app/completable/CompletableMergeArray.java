/*
 * Merges several completables into one that finishes when all of them have completed, or fails on
 * the first error. Every inner source shares one MergeObserver whose counter starts at
 * sources.length + 1. The extra unit belongs to the subscribing loop and is released by the final
 * parent.onComplete, so the result cannot complete while sources are still being subscribed. The
 * once flag lets only one terminal signal reach the observer, and each inner disposable is passed
 * to set.c.
 */
package app.completable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

public final class CompletableMergeArray extends Completable {

    public final CompletableSource[] sources;

    public CompletableMergeArray(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        c6.a_2 set = new c6.a_2();

        AtomicBoolean once = new AtomicBoolean();

        // With 3 sources the counter starts at 4. Three inner completions bring it to 1, and the
        // loop's own onComplete brings it to 0, which completes the downstream.
        MergeObserver parent = new MergeObserver(observer, once, set, sources.length + 1);
        observer.a(set);

        for (CompletableSource c : sources) {
            // Stops subscribing further sources as soon as set.g reports true.
            if (set.g) {
                return;
            }

            // A null entry ends the merge with an error, and set.b() is called on the shared
            // container before the error is sent.
            if (c == null) {
                set.b();
                NullPointerException ex = new NullPointerException("A completable source is null");
                parent.onError(ex);
                return;
            }

            c.a(parent);
        }

        parent.onComplete();
    }

    public static final class MergeObserver extends AtomicInteger implements CompletableObserver {
        public final CompletableObserver downstream;

        public final AtomicBoolean once;

        public final c6.a_2 set;

        public MergeObserver(CompletableObserver downstream, AtomicBoolean once, c6.a_2 set, int n) {
            this.downstream = downstream;
            this.once = once;
            this.set = set;
            lazySet(n);
        }

        @Override
        public final void a(c6.b_2 d) {
            set.c(d);
        }

        @Override
        public final void onComplete() {
            if (decrementAndGet() == 0) {
                if (once.compareAndSet(false, true)) {
                    downstream.onComplete();
                }
            }
        }

        @Override
        public final void onError(Throwable e) {
            set.b();
            if (once.compareAndSet(false, true)) {
                downstream.onError(e);
            } else {
                // Errors that arrive after a terminal signal has already gone downstream are
                // passed to q6.a_2.b instead.
                q6.a_2.b(e);
            }
        }
    }
}
