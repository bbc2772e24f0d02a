package app.api.request;

/**
 * Bare RequestDispatcher subclass; the constructor's int is never used.
 */
public final class LegacyRequestF2 extends RequestDispatcher {
    public LegacyRequestF2(int i) {
        super(0);
    }
}
