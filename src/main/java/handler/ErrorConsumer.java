package handler;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed token renewal; the request that waited for it is not sent.
 */
public final class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        Log.w("RequestDispatcher", "access token refresh failed", throwable);
    }
}
