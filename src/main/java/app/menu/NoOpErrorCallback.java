package app.menu;

import app.network.ApiCallbacks;
import app.network.ApiError;

/**
 * Error listener that does nothing: no base error handling and no UI change.
 */
public final class NoOpErrorCallback implements ApiCallbacks.ErrorListener {
    @Override
    public final void onError(ApiError error) {
    }
}
