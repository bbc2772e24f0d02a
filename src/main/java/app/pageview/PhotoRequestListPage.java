/*
 * Page record for the my_phrq list; the constructor argument is stored as reqtype, not as
 * pagetype.
 */
package app.pageview;

public final class PhotoRequestListPage extends TargetedPage {

    public int revision = 1;

    public PhotoRequestListPage(String pageType) {
        super("2080471316", "list", "my_phrq", "photo_request_list");
        putParam("reqtype", pageType);
        addTarget(new ClickTarget("back_btn", "_", "0"));
    }
}
