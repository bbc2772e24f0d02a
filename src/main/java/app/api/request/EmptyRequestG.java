/*
 * A RequestDispatcher subclass with no members of its own. The int argument is ignored.
 */
package app.api.request;

public final class EmptyRequestG extends RequestDispatcher {
    public EmptyRequestG(int i) {
        super(0);
    }
}
