package app.classification;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls its listener once, delay ms after the last schedule; a new schedule or cancel drops the
 * pending call. The listener runs on the debouncer's timer thread.
 */
public final class Debouncer {

    public interface DebouncerListener {
        void onDebounce();
    }

    public final DebouncerListener listener;
    private final Timer timer = new Timer("Debouncer", true);
    private TimerTask pending;

    public Debouncer(DebouncerListener listener) {
        this.listener = listener;
    }

    public synchronized void schedule(long delayMillis) {
        cancel();
        pending = new TimerTask() {
            @Override
            public void run() {
                synchronized (Debouncer.this) {
                    if (pending != this) {
                        return;
                    }
                    pending = null;
                }
                listener.onDebounce();
            }
        };
        timer.schedule(pending, delayMillis);
    }

    public synchronized void cancel() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }
}
