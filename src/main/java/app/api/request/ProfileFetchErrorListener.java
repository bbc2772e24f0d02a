package app.api.request;

import app.error.ErrorParser;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/**
 * fetchProfile用のエラーリスナー
 */
public final class ProfileFetchErrorListener implements s1.q_2.a_2 {
    public final lc.d_2<Result<? extends MyProfile, ? extends ErrorData>> continuation;

    public ProfileFetchErrorListener(lc.h_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(s1.u_2 error) {
        // Request errors reach fetchProfile callers only as a Failure holding parsed ErrorData,
        // never as the raw error object.
        ErrorData data = ErrorParser.parse(error);
        Result.Failure failure = new Result.Failure<>(data);
        continuation.f(failure);
    }
}
