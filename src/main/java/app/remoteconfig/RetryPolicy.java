package app.remoteconfig;

/** How often and how late a failed token request is sent again (RetryHandler). */
public final class RetryPolicy {
    public final int maxAttempts;
    public final int delayMillis;
    public final double backoffBase;

    public RetryPolicy(int maxAttempts, int delayMillis, double backoffBase) {
        this.maxAttempts = maxAttempts;
        this.delayMillis = delayMillis;
        this.backoffBase = backoffBase;
    }
}
