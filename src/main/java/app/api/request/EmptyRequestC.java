/*
 * A RequestDispatcher subclass with no members of its own. The int argument is ignored.
 */
package app.api.request;

public final class EmptyRequestC extends RequestDispatcher {
    public EmptyRequestC(int i) {
        super(0);
    }
}
