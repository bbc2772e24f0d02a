package app.core.callbacks;

import android.util.Log;

import io.reactivex.functions.Action;

/**
 * Runs when an Rx task has completed; kind names the task. Kind 11: BaseLoginActivity's user info
 * fetch; CallbackDispatcher has already stored the user info, so this only logs that it arrived.
 */
public final class ResultHandler implements Action {

    public final int kind;

    public ResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11:
                Log.d("BaseLoginActivity", "user info fetched");
                break;
        }
    }
}
