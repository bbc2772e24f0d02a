/*
 * Shared zero-argument function that builds a new AnalyticsTracker on each invoke;
 * RecommendNewProfileViewModel wraps it in LazyKt.lazy and reads it through getAnalyticsTracker.
 */
package recommend;

import app.classification.AnalyticsTracker;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UseCaseFactory extends Lambda implements Function0 {
    public static final UseCaseFactory INSTANCE = new UseCaseFactory();

    public UseCaseFactory() {
        super(0);
    }

    @Override // Function0
    public final Object invoke() {
        return new AnalyticsTracker();
    }
}
