package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class f_2 implements Runnable {
    public final ActivityResultRegistry h;
    public final int f;
    public final ActivityResultContract.SynchronousResult g;

    public f_2(ActivityResultRegistry registry, int requestCode, ActivityResultContract.SynchronousResult result) {
        this.h = registry;
        this.f = requestCode;
        this.g = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A request code with no registered key drops the result; with no active callback the
        // registry keeps the result until one is registered.
        this.h.dispatchResult(this.f, this.g.getValue());
    }
}
