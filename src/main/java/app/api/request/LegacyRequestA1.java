/*
 * Adds nothing to RequestDispatcher; its constructor ignores the int and passes 0.
 */
package app.api.request;

public final class LegacyRequestA1 extends RequestDispatcher {
    public LegacyRequestA1(int i) {
        super(0);
    }
}
