/*
 * Unchecked exception that wraps a cause.
 */
package audio.recognition;

public abstract class RecognizerException extends RuntimeException {
    public RecognizerException(Throwable cause) {
        super(cause);
    }

    public static final class WrappedException extends RecognizerException {
        /**
         * The flags argument is not used; both constructors just pass the cause on.
         */
        public WrappedException(Throwable cause, int flags) {
            super(cause);
        }

        public WrappedException(Throwable cause) {
            super(cause);
        }
    }
}
