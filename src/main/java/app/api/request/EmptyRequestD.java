/*
 * A RequestDispatcher subclass with no members of its own. The int argument is ignored.
 */
package app.api.request;

public final class EmptyRequestD extends RequestDispatcher {
    public EmptyRequestD(int i) {
        super(0);
    }
}
