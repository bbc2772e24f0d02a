/*
 * Feed page with pagetype list, conttype justpu_top and one prf target.
 */
package app.pageview;

public final class FeedProfileListPage extends FeedPage {

    public FeedProfileListPage() {
        super("2080507551", "list");
        addTarget(new ClickTarget("prf", "_", "0"));
    }
}
