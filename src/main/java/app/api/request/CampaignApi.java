/*
 * Dispatcher subclass whose constructor ignores its argument and passes 0 upward.
 */
package app.api.request;

public final class CampaignApi extends RequestDispatcher {

    public CampaignApi(int i) {
        super(0);
    }

}
