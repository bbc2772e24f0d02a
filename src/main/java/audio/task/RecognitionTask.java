package audio.task;

import java.util.concurrent.Executor;

/**
 * One recognition run: its status, guarded by the State object, and the executor it runs on.
 */
public final class RecognitionTask {
    public enum TaskStatus {
        New,
        Running,
        /** Asked to stop normally: the recognizer's final result is still delivered. */
        Stopped,
        Canceled,
        Finished
    }

    public static final class State {
        public TaskStatus status = TaskStatus.New;
    }

    /** Called on the task's executor by RecognitionRunnable. */
    public interface Listener {
        void onStart(State state);

        /** Reads and processes one chunk; false ends the run. */
        boolean onChunk(State state);

        void onStop(State state);

        void onPause();

        void onResume();

        void onError(State state, Throwable throwable);
    }

    /** Tasks created so far. */
    public static int taskCount;

    public final Executor executor;
    public final State state = new State();

    public RecognitionTask(Executor executor) {
        this.executor = executor;
        taskCount++;
    }
}
