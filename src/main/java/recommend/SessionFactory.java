/*
 * Shared zero-argument function that builds a new ProfileApi on each invoke;
 * RecommendNewProfileViewModel wraps it in LazyKt.lazy for its profileApi field.
 */
package recommend;

import app.api.request.ProfileApi;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SessionFactory extends Lambda implements Function0 {
    public static final SessionFactory INSTANCE = new SessionFactory();

    public SessionFactory() {
        super(0);
    }

    @Override // Function0
    public final Object invoke() {
        return new ProfileApi();
    }
}
