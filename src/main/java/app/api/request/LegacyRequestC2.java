package app.api.request;

/**
 * Bare RequestDispatcher subclass; the constructor always passes 0 whatever int it receives.
 */
public final class LegacyRequestC2 extends RequestDispatcher {
    public LegacyRequestC2(int i) {
        super(0);
    }
}
