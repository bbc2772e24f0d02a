package app.activity.callback;

import app.network.ApiCallbacks;

/**
 * Listener that ignores its result. The cast throws ClassCastException on any result that is not a
 * Void.
 */
public final class NoOpVoidCallback implements ApiCallbacks.Listener {
    @Override
    public final void onResponse(Object obj) {
        Void result = (Void) obj;
    }
}
