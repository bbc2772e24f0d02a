/*
 * Feed page with pagetype detail, conttype justpu_top and a back_btn target.
 */
package app.pageview;

public final class FeedDetailPage extends FeedPage {

    public FeedDetailPage() {
        super("2080507552", "detail");
        addTarget(new ClickTarget("back_btn", "_", "0"));
    }
}
