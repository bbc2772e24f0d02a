package app.api.request;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import network.ErrorParser;

/**
 * Error side of fetchAgeVerify: each API error becomes a Result.Failure carrying the parsed
 * ErrorData.
 */
public final class AgeVerifyErrorCallback implements s1.q_2.a_2 {
    public final lc.d_2<Result<AgeVerify, ? extends ErrorData>> continuation;

    @Override
    public final void a(s1.u_2 apiError) {
        this.continuation.f(new Result.Failure(ErrorParser.toErrorData(apiError)));
    }

    public AgeVerifyErrorCallback(lc.h_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }
}
