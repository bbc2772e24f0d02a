/*
 * RequestDispatcher subclass without members; the int given to the constructor is ignored.
 */
package app.api.request;

public final class LegacyRequestB1 extends RequestDispatcher {
    public LegacyRequestB1(int i) {
        super(0);
    }
}
