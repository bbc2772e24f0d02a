package app.common.ui;

import app.network.ApiCallbacks;
import app.network.ApiError;

/**
 * A failed badge request is dropped, so every count keeps its last value.
 */
public final class NoOpErrorListener implements ApiCallbacks.ErrorListener {
    @Override
    public final void onError(ApiError error) {
    }
}
