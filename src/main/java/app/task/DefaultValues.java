package app.task;

public final class DefaultValues {
    /** Code of a {@link ServiceError} whose response carried no error code. */
    public static final int DEFAULT_CODE = 0;
}
