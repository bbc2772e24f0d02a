package app.core.callback;

/** Told by a child screen (such as a tutorial) that it has finished. */
public interface FinishListener {
    void onFinished();
}
