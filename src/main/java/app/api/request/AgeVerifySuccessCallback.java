package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;

/**
 * Success side of fetchAgeVerify; the response must be an AgeVerify or the cast throws.
 */
public final class AgeVerifySuccessCallback<T> implements s1.q_2.b_2 {
    public final lc.d_2<Result<AgeVerify, ? extends ErrorData>> continuation;

    public AgeVerifySuccessCallback(lc.h_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void a(Object ageVerify) {
        this.continuation.f(new Result.Success((AgeVerify) ageVerify));
    }
}
