package task;

import app.error.ErrorParser;
import com.android.volley.Request;
import io.reactivex.functions.Action;

/**
 * Queues a request that waited for the access token renewal.
 */
public final class RetryTask implements Action {

    private final Request request;

    public RetryTask(Request request) {
        this.request = request;
    }

    @Override
    public void run() {
        ErrorParser.getRequestQueue().add(request);
    }
}
