/*
 * Shared zero-argument function that builds a new ProfileSearchManager on each invoke;
 * RecommendNewProfileViewModel gives it to LazyKt.lazy, so one manager is built on first access.
 */
package recommend;

import app.api.request.ProfileSearchManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ProfileFactory extends Lambda implements Function0 {
    public static final ProfileFactory INSTANCE = new ProfileFactory();

    public ProfileFactory() {
        super(0);
    }

    @Override // Function0
    public final Object invoke() {
        return new ProfileSearchManager();
    }
}
