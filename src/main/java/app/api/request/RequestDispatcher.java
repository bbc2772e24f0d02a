package app.api.request;

import api.ApiRequest;
import handler.ErrorConsumer;
import handler.TokenRefresher;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.yconnect.YJLoginManager;
import network.ErrorParser;
import task.RetryTask;

public class RequestDispatcher {
    public RequestDispatcher() {
    }

    @Deprecated
    public RequestDispatcher(int i) {
    }

    /**
     * Call this after the request is built and before execute, so the setting is in place when the
     * request is queued.
     */
    public static void applyTimeoutPolicy(ApiRequest apiRequest) {
        apiRequest.q = new s1.f_2(30000, 0);
    }

    public void execute(s1.o_2 request) {
        // Requests that are not an ApiRequest are queued at once and skip the token check.
        if (!(request instanceof ApiRequest)) {
            ErrorParser.getRequestQueue().a(request);
            return;
        }
        if (!YJLoginManager.getInstance().isAccessTokenExpired(PartnerApplication.instance)) {
            ErrorParser.getRequestQueue().a(request);
        } else {
            // The access token has expired: the request is sent once the completable has finished.
            TokenRefresher tokenRefresher = new TokenRefresher(12);
            j6.a_2 completableCreate = new j6.a_2(tokenRefresher);
            b6.h_2 scheduler = r6.a_2.a;
            // A missing scheduler fails here with an explicit message instead of later.
            if (scheduler == null) {
                throw new NullPointerException("scheduler is null");
            }
            b6.a_2 completable = new j6.g_2(completableCreate, scheduler);
            // The dispatcher and the request are handed over together, so the request can be
            // queued after the refresh.
            RetryTask retryTask = new RetryTask(1, this, request);
            ErrorConsumer errorConsumer = new ErrorConsumer(12);
            completable.a(new i6.a_2(retryTask, errorConsumer));
        }
    }
}
