/*
 * An RxJava Scheduler that runs work on the calling thread and blocks it for any requested delay
 * instead of moving work to another thread. scheduleDirect sleeps and then runs the task inline.
 * Each SleepingWorker keeps a priority queue of tasks ordered by due time and then submission
 * order. The first schedule call on an idle worker drains the queue on its own thread, sleeping
 * before each task until it is due, while calls made during the drain only enqueue. Disposing the
 * worker stops the drain and clears the queue, and a single task's disposable removes it from the
 * queue.
 */
package app.scheduler;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.completable.CompletableSubscribeOn;
import app.scheduling.SchedulerUtils;
import io.reactivex.disposables.Disposable;
import disposable.RunnableDisposable;
import disposables.EmptyDisposable;
import io.reactivex.Scheduler;

public final class SleepScheduler extends Scheduler {
    public static final int INSTANCE = 0;

    static {
        new SleepScheduler();
    }

    /**
     * Runs the observer at once on the caller's thread; nothing remains to cancel, hence the empty
     * disposable.
     */
    public final Disposable scheduleDirect(final CompletableSubscribeOn.SubscribeOnObserver subscribeOnObserver) {
        subscribeOnObserver.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public final Disposable scheduleDirect(final Runnable runnable, final long n, final TimeUnit timeUnit) {
        try {
            // Blocks the calling thread for the whole delay; TimeUnit.sleep returns immediately
            // for a zero or negative delay.
            timeUnit.sleep(n);
            runnable.run();
        }
        catch (InterruptedException ex) {
            // On interrupt the flag is restored and the task is skipped, not run early.
            Thread.currentThread().interrupt();
            SchedulerUtils.reportError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public final Worker createWorker() {
        return new SleepingWorker();
    }

    public static final class DelayedTask implements Runnable
    {
        public final Runnable action;
        public final SleepingWorker worker;
        public final long execTime;

        public DelayedTask(final Runnable action, final SleepingWorker worker, final long execTime) {
            this.action = action;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public final void run() {
            // The worker's disposed flag is checked before sleeping and again after it, so
            // disposing during the wait stops the action.
            if (!this.worker.disposed) {
                // Converting milliseconds to milliseconds leaves the wall-clock value unchanged;
                // with execTime on the same clock, a task due at 10500 when now is 10200 sleeps
                // 300 ms.
                final long now = TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                final long execTime = this.execTime;
                if (execTime > now) {
                    try {
                        Thread.sleep(execTime - now);
                    }
                    catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        SchedulerUtils.reportError(ex);
                        return;
                    }
                }
                if (!this.worker.disposed) {
                    this.action.run();
                }
            }
        }
    }
    
    // Ordered by execution time, then by submission sequence.
    public static final class ScheduledTask implements Comparable
    {
        public final Runnable action;
        public volatile boolean disposed;
        public final long time;
        public final int sequence;

        public ScheduledTask(final DelayedTask action, final Long n, final int sequence) {
            this.action = action;
            this.time = n;
            this.sequence = sequence;
        }

        @Override
        public final int compareTo(final Object o) {
            final ScheduledTask scheduledTask = (ScheduledTask)o;
            final long n = scheduledTask.time;
            final long time = this.time;
            int n2 = 0;
            final int n3 = 0;
            int n4;
            if (time < n) {
                n4 = -1;
            } else if (time > n) {
                n4 = 1;
            }
            else {
                n4 = 0;
            }
            if (n4 == 0) {
                final int sequence = this.sequence;
                final int sequence2 = scheduledTask.sequence;
                if (sequence < sequence2) {
                    n2 = -1;
                }
                else if (sequence <= sequence2) {
                    n2 = n3;
                }
                else {
                    n2 = 1;
                }
                n4 = n2;
            }
            return n4;
        }
    }

    public static final class SleepingWorker extends Worker
    {
        public final PriorityBlockingQueue<ScheduledTask> queue;
        /**
         * sequence numbers tasks in submission order for tie-breaking; wip counts schedule calls
         * not yet accounted for by a drain, so only one thread drains at a time.
         */
        public final AtomicInteger sequence;
        public volatile boolean disposed;
        public final AtomicInteger wip;

        SleepingWorker() {
            this.queue = new PriorityBlockingQueue<ScheduledTask>();
            this.wip = new AtomicInteger();
            this.sequence = new AtomicInteger();
        }

        @Override
        public final Disposable schedule(final Runnable task, final long duration, final TimeUnit timeUnit) {
            // Due time is wall-clock now plus the delay in milliseconds; for example, 250 ms
            // scheduled at 10000 is due at 10250.
            final long n = TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS) + timeUnit.toMillis(duration);
            final DelayedTask delayedTask = new DelayedTask(task, this, n);
            // A disposed worker accepts nothing; the task is dropped without running.
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            final ScheduledTask scheduledTask = new ScheduledTask(delayedTask, n, this.sequence.incrementAndGet());
            this.queue.add(scheduledTask);
            // Only the first caller drains the queue on its own thread.
            if (this.wip.getAndIncrement() == 0) {
                // n2 is the number of requests this drain has accounted for. When the queue is
                // empty, it is subtracted from wip; a nonzero remainder means more schedule calls
                // arrived meanwhile, so the loop continues.
                int n2 = 1;
                do {
                    if (this.disposed) {
                        this.queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    final ScheduledTask scheduledTask = this.queue.poll();
                    if (scheduledTask == null) {
                        n2 = this.wip.addAndGet(-n2);
                        if (n2 == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                        continue;
                    }
                    else {
                        // Tasks cancelled through RemoveTask are skipped if they are still polled.
                        if (scheduledTask.disposed) {
                            continue;
                        }
                        // Runs the DelayedTask, which may sleep on this thread until its due time;
                        // tasks enqueued during that sleep wait for it.
                        scheduledTask.action.run();
                    }
                } while (!this.disposed);
                this.queue.clear();
                return EmptyDisposable.INSTANCE;
            }
            // Reached only by calls that found a drain already in progress; their disposable
            // cancels the queued task.
            return new RunnableDisposable(new RemoveTask(scheduledTask));
        }

        @Override
        public final void dispose() {
            // Only sets the flag; the drain loop and any sleeping DelayedTask see it at their next
            // check.
            this.disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        public final class RemoveTask implements Runnable
        {
            public final ScheduledTask task;

            public RemoveTask(final ScheduledTask task) {
                this.task = task;
            }

            @Override
            public final void run() {
                // The flag makes the drain skip this task if it is polled before remove takes it
                // out of the queue.
                this.task.disposed = true;
                SleepingWorker.this.queue.remove(this.task);
            }
        }
    }
}
