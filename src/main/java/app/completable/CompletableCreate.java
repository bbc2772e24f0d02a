/*
 * Bridges a callback-style CompletableOnSubscribe into a Completable. Each subscription builds a
 * fresh Emitter, hands it to the observer first, and then lets the source drive it. The Emitter
 * keeps one reference slot, and swapping DISPOSED into it with getAndSet decides which single
 * terminal call wins. Whatever the slot held before is released after the downstream call. A throw
 * from the source goes through the same error path, so it cannot follow an earlier terminal
 * signal.
 */
package app.completable;

import androidx.activity.PartnerUtils;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Adapts a CompletableOnSubscribe source. The source gets an Emitter that passes at most one terminal signal to
 * the observer.
 */
public final class CompletableCreate extends Completable {

    public final CompletableOnSubscribe source;

    public CompletableCreate(CompletableOnSubscribe source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        Emitter emitter = new Emitter(observer);
        // The emitter reaches the observer before the source runs, so the observer already holds
        // it if the source signals synchronously.
        observer.a(emitter);

        try {
            source.e(emitter);
        } catch (Throwable ex) {
            PartnerUtils.onRxError(ex);
            // Routed through c so that a throw after the source has already terminated goes to
            // q6.a_2.b rather than becoming a second downstream signal.
            emitter.c(ex);
        }
    }

    /**
     * The emitter of a parent {@link CompletableCreate}.
     *
     */
    public static final class Emitter extends AtomicReference<c6.b_2> implements CompletableEmitter, c6.b_2 {

        public final CompletableObserver downstream;

        public Emitter(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        public final void a() {
            // The plain get() check skips the atomic swap when already terminated. getAndSet then
            // lets only the first of competing a or c calls see a non-DISPOSED previous value and
            // signal.
            if (get() != f6.b_2.DISPOSED) {
                c6.b_2 d = getAndSet(f6.b_2.DISPOSED);
                if (d != f6.b_2.DISPOSED) {
                    try {
                        downstream.onComplete();
                    } finally {
                        // The slot may still be null if nothing was stored in it. Whatever was
                        // there is released only after the downstream call, even if that call
                        // throws.
                        if (d != null) {
                            d.b();
                        }
                    }
                }
            }
        }

        @Override
        public final void b() {
            f6.b_2.c(this);
        }


        public final void c(Throwable ex) {
            c6.b_2 d;
            // If already terminated or the race was lost, the error is handed to q6.a_2.b instead
            // of the observer.
            if (get() == f6.b_2.DISPOSED || (d = getAndSet(f6.b_2.DISPOSED)) == f6.b_2.DISPOSED) {
                q6.a_2.b(ex);
                return;
            }

            try {
                downstream.onError(ex);
            } finally {
                if (d != null) {
                    d.b();
                }
            }
        }

        @Override
        public final String toString() {
            return String.format("%s{%s}", Emitter.class.getSimpleName(), super.toString());
        }
    }
}
