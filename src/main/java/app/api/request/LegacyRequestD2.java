package app.api.request;

/**
 * RequestDispatcher subclass with no members; the constructor argument is ignored.
 */
public final class LegacyRequestD2 extends RequestDispatcher {
    public LegacyRequestD2(int i) {
        super(0);
    }
}
