/*
 * Pairs an executor with a map of pending entries that must be accessed under this holder's
 * monitor.
 */
package app.instance;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import javax.annotation.concurrent.GuardedBy;

import androidx.collection.ArrayMap;

public final class ExecutorHolder {
    public final Executor executor;
    @GuardedBy("this")
    public final ArrayMap pendingTasks = new ArrayMap();

    public ExecutorHolder(final ThreadPoolExecutor executor) {
        this.executor = executor;
    }
}
