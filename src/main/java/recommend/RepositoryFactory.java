/*
 * Shared zero-argument function that builds a new AgeVerifyRepository on each invoke;
 * RecommendNewProfileViewModel wraps it in LazyKt.lazy so the repository is made on first access.
 */
package recommend;

import app.api.request.AgeVerifyRepository;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RepositoryFactory extends Lambda implements Function0 {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(0);
    }

    @Override // Function0
    public final Object invoke() {
        return new AgeVerifyRepository();
    }
}
