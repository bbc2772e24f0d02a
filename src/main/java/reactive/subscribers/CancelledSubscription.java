/*
 * Holds one Subscription constant whose request and cancel do nothing, and validateRequest, which
 * reports a non-positive amount through SchedulerUtils and returns false so the caller skips it,
 * e.g. n of 0.
 */
package reactive.subscribers;

import app.scheduling.SchedulerUtils;

import org.reactivestreams.Subscription;

import text.StringJoiner;

public enum CancelledSubscription implements Subscription {
    CANCELLED;

    public static boolean validateRequest(long n) {
        if (n <= 0) {
            SchedulerUtils.reportError(new IllegalArgumentException(StringJoiner.concat("n > 0 required but it was ", n)));
            return false;
        }
        return true;
    }

    @Override
    public final void request(long n) {
        // deliberately no op
    }

    @Override
    public final void cancel() {
        // deliberately no op
    }
}
