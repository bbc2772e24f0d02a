package recommend;

import app.classification.AnalyticsTracker;

import sc.Function0;

import tc.Lambda;

/**
 * A no-argument function (arity 0 via super) that returns a new AnalyticsTracker on each call.
 */
public final class UseCaseFactory extends Lambda implements Function0 {
    public static final UseCaseFactory INSTANCE = new UseCaseFactory();

    public UseCaseFactory() {
        super(0);
    }

    @Override // sc.Function0
    public final Object invoke() {
        return new AnalyticsTracker();
    }
}
