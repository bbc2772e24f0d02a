package app.core.callbacks;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Takes the error that ends an Rx task; kind names the task. Kind 12: BaseLoginActivity's user info
 * fetch failed on its last try; the error is logged, and no user info is stored.
 */
public final class TaskListener implements Consumer<Throwable> {

    public final int kind;

    public TaskListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable throwable) {
        switch (this.kind) {
            case 12:
                Log.w("BaseLoginActivity", "user info fetch failed", throwable);
                break;
        }
    }
}
