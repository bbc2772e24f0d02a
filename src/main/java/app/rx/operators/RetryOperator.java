/*
 * Flowable operator that subscribes to its upstream again after an error, at most maxRetries times
 * and only while the predicate accepts the error. Downstream gets one SubscriptionArbiter for the
 * whole sequence, and each fresh upstream subscription is swapped into it. Items already delivered
 * are reported to the arbiter before each resubscribe. The RetrySubscriber's own AtomicInteger
 * counts pending resubscribe calls, so an error raised synchronously during subscribe makes the
 * loop run again instead of recursing.
 */
package app.rx.operators;

import androidx.activity.PartnerUtils;

import app.util.Noops;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;

import io.reactivex.functions.Predicate;

import java.util.concurrent.atomic.AtomicInteger;

import reactive.subscribers.SubscriptionArbiter;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class RetryOperator<T> extends UpstreamOperator<T, T> {
    public final Predicate<? super Throwable> errorHandler;
    public final long maxRetries;

    /**
     * Fixed to three retries, with Noops.alwaysTrue as the predicate.
     */
    public RetryOperator(Flowable flowable) {
        super(flowable);
        this.errorHandler = Noops.alwaysTrue;
        this.maxRetries = 3L;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        SubscriptionArbiter subscriptionArbiter = new SubscriptionArbiter();
        // The arbiter goes downstream before any upstream exists, so requests made now are stored
        // in it until a subscription arrives.
        subscriber.onSubscribe(subscriptionArbiter);
        new RetrySubscriber<>(subscriber, this.maxRetries, this.errorHandler, subscriptionArbiter, this.upstream).resubscribe();
    }

    public static final class RetrySubscriber<T> extends AtomicInteger implements FlowableSubscriber<T> {
        public final Subscriber<? super T> downstream;
        public final SubscriptionArbiter arbiter;
        public final Publisher<? extends T> source;
        public final Predicate<? super Throwable> predicate;
        /**
         * Retries left. onError never decrements Long.MAX_VALUE, so that value allows unlimited
         * retries.
         */
        public long remaining;
        /**
         * Items delivered since the last resubscribe.
         */
        private long produced;

        public RetrySubscriber(Subscriber subscriber, long j, Predicate condition, SubscriptionArbiter subscriptionArbiter, Flowable flowable) {
            this.downstream = subscriber;
            this.arbiter = subscriptionArbiter;
            this.source = flowable;
            this.predicate = condition;
            this.remaining = j;
        }

        @Override
        public final void onSubscribe(Subscription subscription) {
            SubscriptionArbiter arbiter = this.arbiter;
            if (arbiter.cancelled) {
                subscription.cancel();
            } else {
                if (subscription == null) {
                    throw new NullPointerException("s is null");
                }
                // Fast path: no other thread is working on the arbiter.
                if (arbiter.get() == 0 && arbiter.compareAndSet(0, 1)) {
                    Subscription current = arbiter.current;
                    if (current != null && arbiter.cancelOnReplace) {
                        current.cancel();
                    }
                    arbiter.current = subscription;
                    // Demand is read while this thread owns the arbiter. If another call arrived
                    // meanwhile, the counter is nonzero and drainLoop() runs before the new
                    // subscription is asked for that demand.
                    long requested = arbiter.requested;
                    if (arbiter.decrementAndGet() != 0) {
                        arbiter.drainLoop();
                    }
                    if (requested != 0L) {
                        subscription.request(requested);
                    }
                } else {
                    // Slow path: the subscription is parked in missedSubscription, cancelling any
                    // earlier parked one when cancelOnReplace is set, and then drain() is called.
                    Subscription previous = arbiter.missedSubscription.getAndSet(subscription);
                    if (previous != null && arbiter.cancelOnReplace) {
                        previous.cancel();
                    }
                    arbiter.drain();
                }
            }
        }

        public final void resubscribe() {
            // Only the caller that moves the counter from 0 runs the loop. A call made during
            // subscribe just increments the counter, and addAndGet(-missed) then makes the loop
            // run once more for it.
            if (getAndIncrement() == 0) {
                int missed = 1;
                do {
                    if (this.arbiter.cancelled) {
                        return;
                    }
                    long p = this.produced;
                    if (p != 0L) {
                        this.produced = 0L;
                        // Reports the previous subscription's deliveries before subscribing again,
                        // for example 4 items after a request of 10.
                        this.arbiter.produced(p);
                    }
                    ((Flowable) this.source).subscribe(this);
                    missed = addAndGet(-missed);
                } while (missed != 0);
            }
        }

        @Override
        public final void onNext(T t) {
            this.produced++;
            this.downstream.onNext(t);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            long j = this.remaining;
            if (j != Long.MAX_VALUE) {
                // Example with 3: the first three errors see 3, 2 and 1 and retry; the fourth sees
                // 0 and is passed downstream, so upstream is subscribed at most four times.
                this.remaining = j - 1;
            }
            if (j == 0) {
                this.downstream.onError(th);
                return;
            }
            boolean retry;
            try {
                // The predicate is called with the error, so the decision can depend on which
                // error occurred.
                retry = this.predicate.test(th);
            } catch (Throwable th2) {
                // A throwing predicate ends the sequence with both errors combined, and its own
                // error is also passed to PartnerUtils.onRxError.
                PartnerUtils.onRxError(th2);
                this.downstream.onError(new CompositeException(th, th2));
                return;
            }
            if (!retry) {
                this.downstream.onError(th);
                return;
            }
            resubscribe();
        }
    }
}
