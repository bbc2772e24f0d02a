/*
 * Base for search result pages: pagetype result, section search_result and a back_btn target, with
 * the id and conttype supplied by the subclass.
 */
package app.pageview;

public abstract class SearchResultPage extends TargetedPage {

    public int revision = 1;

    public SearchResultPage(String pageId, String conttype) {
        super(pageId, "result", conttype, "search_result");
        addTarget(new ClickTarget("back_btn", "_", "0"));
    }
}
