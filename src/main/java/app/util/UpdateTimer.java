package app.util;

import android.os.Handler;
import android.os.Looper;

/** Runs its task on the main thread every interval ms between start and stop. */
public final class UpdateTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private long intervalMillis;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            handler.postDelayed(this, intervalMillis);
        }
    };

    public UpdateTimer(Runnable task) {
        this.task = task;
    }

    /** Starts (or restarts) the updates; the first runs after one interval. */
    public void start(long intervalMillis) {
        stop();
        this.intervalMillis = intervalMillis;
        handler.postDelayed(tick, intervalMillis);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
