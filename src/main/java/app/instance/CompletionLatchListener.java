/*
 * Adapts a Google Play services Task completion callback to a CountDownLatch, letting a thread
 * block until a task finishes.
 */
package app.instance;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class CompletionLatchListener implements OnCompleteListener {
    public final CountDownLatch latch;

    public CompletionLatchListener(final CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onComplete(final Task task) {
        // Counts down on every completion, whether the task succeeded, failed or was cancelled. A
        // latch created with count 1 is released by the first task to finish.
        latch.countDown();
    }
}
