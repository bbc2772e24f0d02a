/*
 * Turns a publisher into a completable. Each subscription wraps the observer in a
 * CompletionSubscriber, which accepts a single upstream subscription, requests an unbounded
 * amount, drops every item and passes on only the terminal signal. Disposing the subscriber
 * cancels the upstream and replaces it with the CANCELLED marker.
 */
package app.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.ProtocolViolationException;

/**
 * Subscribes to a publisher and forwards only its completion or error.
 *
 */
public final class CompletableFromPublisher<T> extends Completable {

    public final hg.a_2<T> source;

    public CompletableFromPublisher(k6.b_2 publisher) {
        this.source = publisher;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        CompletionSubscriber<T> parent = new CompletionSubscriber<T>(observer);
        ((Flowable) source).b(parent);
    }

    public static final class CompletionSubscriber<T> implements FlowableSubscriber<T>, c6.b_2 {

        public final CompletableObserver downstream;

        public hg.c_2 upstream;

        public CompletionSubscriber(CompletableObserver downstream) {
            this.downstream = downstream;
        }


        @Override
        public final void a(hg.c_2 s) {
            hg.c_2 current = this.upstream;
            boolean valid;

            // A null or second subscription is reported to q6.a_2.b. A duplicate is also
            // cancelled, so the first one stays the only active upstream.
            if(s == null) {
                q6.a_2.b(new NullPointerException("next is null"));
                valid = false;
            } else if(current == null) {
                valid = true;
            } else {
                s.cancel();
                valid = false;
                q6.a_2.b(new ProtocolViolationException("Subscription already set!"));
            }

            if (valid) {
                upstream = s;
                downstream.a(this);
                // Long.MAX_VALUE requests all items up front. They are discarded in onNext, so
                // nothing needs to be paced.
                s.b(Long.MAX_VALUE);
            }
        }

        @Override
        public final void b() {
            // Precondition: a subscription must have been accepted first, since upstream is
            // dereferenced here without a null check.
            upstream.cancel();
            upstream = o6.b_2.CANCELLED;
        }

        @Override
        public final void onNext(T t) {
            // Items are ignored; only completion or error is forwarded.
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable t) {
            downstream.onError(t);
        }
    }
}
