package audio.task;

/**
 * Runs a task: start, chunks while Running and the listener asks for more, then stop. A chunk
 * loop that ends by itself counts as a normal stop. Any failure goes to onError.
 */
public final class RecognitionRunnable implements Runnable {
    public final RecognitionTask.Listener listener;
    public final RecognitionTask task;

    public RecognitionRunnable(RecognitionTask.Listener listener, RecognitionTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        RecognitionTask.State state = task.state;
        try {
            listener.onStart(state);
            while (status() == RecognitionTask.TaskStatus.Running && listener.onChunk(state)) {
                // next chunk
            }
            synchronized (state) {
                if (state.status == RecognitionTask.TaskStatus.Running) {
                    state.status = RecognitionTask.TaskStatus.Stopped;
                }
            }
            listener.onStop(state);
        } catch (Throwable t) {
            listener.onError(state, t);
        } finally {
            synchronized (state) {
                state.status = RecognitionTask.TaskStatus.Finished;
            }
        }
    }

    private RecognitionTask.TaskStatus status() {
        synchronized (task.state) {
            return task.state.status;
        }
    }
}
