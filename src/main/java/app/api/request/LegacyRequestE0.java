package app.api.request;

/**
 * Adds nothing to RequestDispatcher; the int constructor ignores its argument.
 */
public final class LegacyRequestE0 extends RequestDispatcher {
    public LegacyRequestE0() {
    }

    public LegacyRequestE0(int i) {
        super(0);
    }
}
