/*
 * A RequestDispatcher subclass with no members of its own. The int argument is ignored.
 */
package app.api.request;

public final class EmptyRequestB extends RequestDispatcher {
    public EmptyRequestB(int i) {
        super(0);
    }
}
