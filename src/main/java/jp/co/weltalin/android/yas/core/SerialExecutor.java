/*
 * Runs tasks passed to execute one at a time, in submission order, on a one-thread scheduled pool.
 * execute wraps each task so that finishing it, normally or by exception, polls and starts the
 * next; active is non-null while a wrapped task is handed to the pool, and only a call that finds
 * it null starts the chain. Work given to the public scheduler directly does not pass through this
 * queue.
 */
package jp.co.weltalin.android.yas.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

// 受け取ったタスクを1件ずつ順番に実行する Executor
public final class SerialExecutor implements Executor {
        public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);  // 1スレッドでワークを実行
        public final ArrayDeque<Runnable> tasks  = new ArrayDeque<>();
        public Runnable active;

        public final synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                scheduler.execute(active);
            }
        }
        @Override
        public final synchronized void execute(final Runnable command) {
            // 実行後に次のタスクを起動するよう包む
            tasks.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

    }
