/*
 * Page record for new_recom results in section list-recommend-profile.
 */
package app.pageview;

public final class RecommendPage extends PageBase {

    public RecommendPage() {
        this(null);
    }

    /**
     * A non-null feedType adds feedtype and sets frompage to notification. Null, which the
     * no-argument constructor passes, gives search_result and no feedtype.
     */
    public RecommendPage(String feedType) {
        super("", "result", "new_recom", "list-recommend-profile");
        String frompage = "search_result";
        if (feedType != null) {
            putParam("feedtype", feedType);
            frompage = "notification";
        }
        putParam("frompage", frompage);
    }
}
