package app.instance;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.a_2;

import java.util.concurrent.CountDownLatch;

/**
 * Counts the latch down once per completion, whatever the task's outcome, so a waiting thread is
 * also released after a failure.
 */
public final class CompletionLatchListener implements OnCompleteListener {
    public final CountDownLatch latch;

    public CompletionLatchListener(final CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onComplete(final Task task) {
        a_2 iid = FirebaseInstanceId.j;
        latch.countDown();
    }
}
