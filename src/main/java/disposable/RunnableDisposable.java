/*
 * Disposable that runs the given task when disposed, holding it in the AtomicReference it extends,
 * where a null value means disposed.
 */
package disposable;

import java.util.concurrent.atomic.AtomicReference;

import app.scheduler.SleepScheduler;

public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {
    public RunnableDisposable(SleepScheduler.SleepingWorker.RemoveTask removeTask) {
        super(removeTask);
    }

    @Override
    public void dispose() {
        // The plain get skips the atomic swap once disposed, and getAndSet(null) hands the task to
        // only one caller, so it runs at most once even under concurrent dispose calls.
        if (get() != null) {
            Runnable andSet = getAndSet(null);
            if (andSet != null) {
                andSet.run();
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RunnableDisposable(disposed=");
        sb.append(get() == null);
        sb.append(", ");
        sb.append(get());
        sb.append(")");
        return sb.toString();
    }
}
