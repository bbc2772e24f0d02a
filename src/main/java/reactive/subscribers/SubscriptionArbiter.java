/*
 * Lets a subscriber keep one current upstream Subscription while requests, replacement
 * subscriptions and cancellation arrive from any thread. The inherited AtomicInteger counts work
 * in progress: only the caller that raises it from 0 touches subscription and requested, and other
 * callers queue values in the pending atomics and raise the counter. drainLoop repeats until every
 * counted pass is consumed, then makes at most one request upstream.
 */
package reactive.subscribers;

import androidx.activity.q_2;

import exceptions.ProtocolException;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.scheduling.SchedulerUtils;

import org.reactivestreams.Subscription;

import text.StringJoiner;

/**
 * Subscription arbiter is a utility class that deals with the arrival of
 * a Subscription, requests for it and cancellation.
 */
public final class SubscriptionArbiter extends AtomicInteger implements Subscription {

    /**
     * Current upstream, read and written only by the thread that holds the counter.
     */
    public Subscription subscription;

    /**
     * Outstanding demand; once it reaches Long.MAX_VALUE it is no longer changed.
     */
    public long requested;

    /**
     * Volatile so that checks in cancel and drainLoop see a cancel made on another thread.
     */
    public volatile boolean cancelled;

    /**
     * The pending fields hold values queued by callers that could not enter; drainLoop takes each
     * with getAndSet.
     */
    public final AtomicReference<Subscription> pendingSubscription;

    public final AtomicLong pendingRequested;

    public final AtomicLong pendingProduced;

    /**
     * Set to false in the constructor, so drainLoop never cancels a replaced subscription.
     */
    public final boolean cancelPrevious;
    public boolean unbounded;

    /**
     * 生成一个SubscriptionArbiter
     */
    public SubscriptionArbiter() {
        this.cancelPrevious = false;
        this.pendingSubscription = new AtomicReference<Subscription>();
        this.pendingRequested = new AtomicLong();
        this.pendingProduced = new AtomicLong();
    }

    @Override
    public final void request(long n) {
        // Invalid amounts are reported and ignored.
        if (CancelledSubscription.validateRequest(n)) {
            if (unbounded) {
                return;
            } else {
                // Fast path: with no drain running, the counter goes from 0 to 1 and requested is
                // updated in place.
                if (get() == 0 && compareAndSet(0, 1)) {

                    long r = requested;

                    if (r != Long.MAX_VALUE) {
                        r = q_2.g(r, n);
                        requested = r;
                        if (r == Long.MAX_VALUE) {
                            unbounded = true;
                        }
                    }
                    Subscription a = subscription;

                    // A counter still above zero means other calls arrived meanwhile, so they are
                    // drained before n is forwarded.
                    if (decrementAndGet() != 0) {
                        drainLoop();
                    }

                    // With no upstream yet, n stays only in requested and is requested from the
                    // next subscription in drainLoop.
                    if (a != null) {
                        a.request(n);
                    }

                    return;
                }
                // Slow path: queue n, then either drain now or signal the running drainer.
                q_2.f(pendingRequested, n);

                drain();
            }
        }
    }

    public final void drain() {
        // A non-zero previous value means another thread is draining; it will see this increment
        // and loop again.
        if (getAndIncrement() != 0) {
            return;
        }
        drainLoop();
    }

    public final void drainLoop() {
        int missed = 1;

        long requestAmount = 0L;
        Subscription requestTarget = null;

        for (; ; ) {

            // Reading first avoids a write when nothing is queued.
            Subscription ps = pendingSubscription.get();
            if (ps != null) {
                ps = pendingSubscription.getAndSet(null);
            }

            long pr = pendingRequested.get();
            if (pr != 0L) {
                pr = pendingRequested.getAndSet(0L);
            }

            long pp = pendingProduced.get();
            if (pp != 0L) {
                pp = pendingProduced.getAndSet(0L);
            }

            Subscription a = subscription;

            // Once cancelled, both the current and any incoming subscription are cancelled, and
            // nothing is requested.
            if (this.cancelled) {

                if (a != null) {
                    a.cancel();
                    subscription = null;
                }

                if (ps != null) {
                    ps.cancel();
                }
            } else {
                long r = requested;

                if (r != Long.MAX_VALUE) {
                    long u = q_2.g(r, pr);
                    if (u != Long.MAX_VALUE) {
                        // Queued produced counts are subtracted; a negative result is reported and
                        // set to 0, e.g. 2 minus 5 gives -3, then 0.
                        u -= pp;
                        if (u < 0) {
                            ProtocolException exception = new ProtocolException(StringJoiner.concat("More produced than requested: ", u));
                            SchedulerUtils.reportError(exception);
                            u = 0;
                        }
                    }
                    r = u;
                    requested = u;
                }

                // A new subscription replaces the current one and receives the whole outstanding
                // demand r.
                if (ps != null) {

                    if (a != null && cancelPrevious) {
                        a.cancel();
                    }

                    subscription = ps;
                    if (r != 0L) {
                        requestAmount = q_2.g(requestAmount, r);
                        requestTarget = ps;
                    }
                } else {

                    // Without a replacement, only the newly queued amount goes to the existing
                    // upstream.
                    if (a != null && pr != 0L) {
                        requestAmount = q_2.g(requestAmount, pr);
                        requestTarget = a;
                    }
                }
            }

            // Subtracts the passes handled so far; a non-zero result means new calls came in, so
            // the loop runs again.
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }

        // The single request is made after the loop, to the last target chosen.
        if (requestAmount != 0L) {
            requestTarget.request(requestAmount);
        }
    }

    @Override
    public final void cancel() {
        // Only the first cancel drains; later calls do nothing.
        if (!cancelled) {
            cancelled = true;

            drain();
        }
    }
}
