/*
 * A RequestDispatcher subclass with no members of its own. The int argument is ignored.
 */
package app.api.request;

public final class EmptyRequestF extends RequestDispatcher {
    public EmptyRequestF(int i) {
        super(0);
    }
}
