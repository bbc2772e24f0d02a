package app.classification;

import app.account.ui.AccountListener;
import app.core.StackTraceCompressor;
import signal.CompletionSignal;

public final class LoginStateListener implements AccountListener {

    public final CompletionSignal listener;

    /**
     * onResult casts the listener back to j6.a_2.a_3, so only that type may be stored.
     */
    public LoginStateListener(j6.a_2.a_3 listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(StackTraceCompressor stackTraceCompressor) {
        // Completes only on a zero response code.
        if (stackTraceCompressor.responseCode == 0) {
            ((j6.a_2.a_3) listener).a();
        }
    }
}
