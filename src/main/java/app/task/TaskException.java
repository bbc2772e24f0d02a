package app.task;

/** A failed push SDK task; {@link #errorInfo} holds the server's answer when there was one. */
public class TaskException extends Exception {
    public final ServiceError errorInfo;

    public TaskException(String message) {
        this(message, null);
    }

    public TaskException(String message, ServiceError errorInfo) {
        super(message);
        this.errorInfo = errorInfo;
    }

    public TaskException(TaskException cause) {
        super(cause.getMessage(), cause);
        this.errorInfo = cause.errorInfo;
    }
}
