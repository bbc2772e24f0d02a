package app.bestmatch;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import app.network.ApiError;

/**
 * Adds nothing to ErrorCallback; errors get the base handling.
 */
public final class ConversationErrorCallback extends ErrorCallback {

    public ConversationErrorCallback(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
    }

}
