/*
 * RequestDispatcher subclass with no members of its own; the int argument is ignored.
 */
package app.api.request;

public final class LegacyRequestA extends RequestDispatcher {
    public LegacyRequestA(int i) {
        super(0);
    }
}
