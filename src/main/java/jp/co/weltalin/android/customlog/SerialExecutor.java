/*
 * Runs submitted tasks one at a time in submission order on a single pool thread. Each task is
 * wrapped so that its end, even by an exception, calls scheduleNext, which polls the next task; a
 * null activeTask means idle, so execute starts the queue.
 */
package jp.co.weltalin.android.customlog;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SerialExecutor implements Executor {
    public static final SerialExecutor INSTANCE = new SerialExecutor();

    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    public final LinkedList<Runnable> taskQueue = new LinkedList();
    public Runnable activeTask;

    @Override
    public synchronized void execute(final Runnable task) {
        this.taskQueue.offer(new Runnable() {
            public void run() {
                try {
                    task.run();
                } finally {
                    SerialExecutor.this.scheduleNext();
                }

            }
        });
        if (this.activeTask == null) {
            this.scheduleNext();
        }

    }

    public synchronized void scheduleNext() {
        // When the queue is empty, activeTask becomes null, which lets the next execute call start
        // work again.
        if ((this.activeTask = (Runnable) this.taskQueue.poll()) != null) {
            this.executor.execute(this.activeTask);
        }

    }
}
