package app.device;

/**
 * Milliseconds of audio read so far against a limit; a limit of 0 means none.
 */
public final class SilenceTracker {
    public final int limit;
    public int elapsed;

    public SilenceTracker(int limit) {
        this.limit = limit;
    }
}
