package app.api.request;

/**
 * Adds nothing to RequestDispatcher; the int argument is discarded.
 */
public final class LegacyRequestD extends RequestDispatcher {
    public LegacyRequestD(int i) {
        super(0);
    }
}
