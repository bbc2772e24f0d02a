package app.task;

/** Receives the result of a push SDK task, or the exception that ended it. */
public interface TaskCallback<T> {
    void onComplete(Object result, TaskException exception);
}
