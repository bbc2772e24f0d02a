/*
 * Constructor-only RequestDispatcher subclass; the int argument is dropped in favor of 0.
 */
package app.api.request;

public final class MessageApi extends RequestDispatcher {

    public MessageApi(int i) {
        super(0);
    }

}
