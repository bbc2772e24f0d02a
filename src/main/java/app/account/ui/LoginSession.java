/*
 * Holds a LiveData of login event maps, posted by BaseLoginActivity.finishLogin, and an optional
 * callback that enables extra post-login work there.
 */
package app.account.ui;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

public final class LoginSession {

    public final MutableLiveData<Map<String, Object>> eventData;
    public ListenerMarker callback;

    public LoginSession() {
        this.eventData = new MutableLiveData<>();
        this.callback = null;
    }

    public static void logEvent(String sec, String action, String label) {
        // Intentionally does nothing.
    }
}
