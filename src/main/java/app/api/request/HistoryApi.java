/*
 * Bare dispatcher subclass; its constructor always hands 0 to RequestDispatcher, whatever i is.
 */
package app.api.request;

public final class HistoryApi extends RequestDispatcher {

    public HistoryApi(int i) {
        super(0);
    }

}
