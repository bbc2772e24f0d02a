/*
 * A RequestDispatcher subclass that adds nothing and declares no constructor of its own.
 */
package app.api.request;

public final class EmptyRequestE extends RequestDispatcher {
}
