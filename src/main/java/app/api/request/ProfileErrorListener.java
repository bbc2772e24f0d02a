package app.api.request;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/**
 * getProfile用のエラーリスナー
 */
public final class ProfileErrorListener implements s1.q_2.a_2 {
    public final lc.d_2<Result<? extends MyProfile, ? extends ErrorData>> continuation;

    public ProfileErrorListener(lc.h_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(s1.u_2 error) {
        // Every request error is parsed into ErrorData and passed on as a Failure, so getProfile
        // callers never see the raw error.
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.f(failure);
    }
}
