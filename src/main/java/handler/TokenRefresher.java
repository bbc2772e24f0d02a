package handler;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.yconnect.YJLoginManager;

/**
 * Renews the current account's expired access token with its refresh token; completes once the new
 * token is stored.
 */
public final class TokenRefresher implements CompletableOnSubscribe {

    @Override
    public void subscribe(CompletableEmitter emitter) {
        try {
            YJLoginManager.getInstance().refreshToken(PartnerApplication.instance);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
