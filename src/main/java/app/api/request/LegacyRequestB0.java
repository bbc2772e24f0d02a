/*
 * Adds nothing to RequestDispatcher and has only a no-argument constructor.
 */
package app.api.request;

public final class LegacyRequestB0 extends RequestDispatcher {
    public LegacyRequestB0() {
    }
}
