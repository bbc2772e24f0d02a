/*
 * Plain RequestDispatcher subclass; the constructor's int argument goes unused.
 */
package app.api.request;

public final class LegacyRequestA2 extends RequestDispatcher {
    public LegacyRequestA2(int i) {
        super(0);
    }
}
