package app.api.request;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import network.ErrorParser;

/**
 * Error side of the banner position call: each API error becomes Result.Failure carrying the
 * parsed ErrorData.
 */
public final class BannerErrorCallback implements s1.q_2.a_2 {
    public final lc.d_2<Result<? extends List<? extends BannerPosition>, ? extends ErrorData>> continuation;

    public BannerErrorCallback(lc.h_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void a(s1.u_2 apiError) {
        this.continuation.f(new Result.Failure(ErrorParser.toErrorData(apiError)));
    }
}
