package audio.errors;

/**
 * Recognition cannot start because the recorder is not ready (no microphone permission).
 */
public final class RecorderUnavailableException extends RuntimeException {
    public RecorderUnavailableException() {
        super("recorder unavailable");
    }
}
