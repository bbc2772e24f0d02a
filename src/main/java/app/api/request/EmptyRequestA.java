/*
 * A RequestDispatcher subclass with no members of its own. The int argument is ignored.
 */
package app.api.request;

public final class EmptyRequestA extends RequestDispatcher {
    public EmptyRequestA(int i) {
        super(0);
    }
}
