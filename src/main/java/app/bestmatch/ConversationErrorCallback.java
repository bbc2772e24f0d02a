/*
 * Fragment-bound Volley error handler used by requestConversations; it adds nothing and passes
 * every error to ErrorCallback's own handling.
 */
package app.bestmatch;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

public final class ConversationErrorCallback extends ErrorCallback {

    public ConversationErrorCallback(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

}
