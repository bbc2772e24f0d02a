/*
 * Base for the request classes here. execute puts requests on the queue from
 * ErrorParser.getRequestQueue; for an ApiRequest whose access token has expired, it first
 * refreshes the token on an io thread. applyTimeoutPolicy sets a 30-second timeout with no
 * retries.
 */
package app.api.request;

import app.http.ApiRequest;
import com.android.volley.DefaultRetryPolicy;
import handler.ErrorConsumer;
import handler.TokenRefresher;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.yconnect.YJLoginManager;
import app.error.ErrorParser;
import task.RetryTask;
import com.android.volley.Request;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class RequestDispatcher {
    public RequestDispatcher() {
    }

    /**
     * Deprecated; the int argument is ignored.
     */
    @Deprecated
    public RequestDispatcher(int i) {
    }

    public static void applyTimeoutPolicy(ApiRequest apiRequest) {
        // With DefaultRetryPolicy(30000, 0, ...) there is a single attempt with a 30000 ms
        // timeout; the backoff multiplier has no effect when retries are zero.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public void execute(Request request) {
        // Requests that are not ApiRequest skip the token check and are queued at once.
        if (!(request instanceof ApiRequest)) {
            ErrorParser.getRequestQueue().add(request);
            return;
        }
        // With a valid token the request is queued immediately; otherwise RetryTask sends it once
        // TokenRefresher completes, and ErrorConsumer receives any refresh error.
        if (!YJLoginManager.getInstance().isAccessTokenExpired(PartnerApplication.instance)) {
            ErrorParser.getRequestQueue().add(request);
        } else {
            // The access token has expired: the request is sent once the completable has finished.
            Completable.create(new TokenRefresher())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new RetryTask(request), new ErrorConsumer());
        }
    }
}
