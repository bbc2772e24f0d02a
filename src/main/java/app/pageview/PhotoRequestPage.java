/*
 * Page record for the photorq form with no_btn and yes_btn. pageType is stored as reqtype, and a
 * null from is stored as none.
 */
package app.pageview;

public final class PhotoRequestPage extends PageBase {
    public PhotoRequestPage(String pageType, String from) {
        super("2080471314", "form", "photorq");
        setFromPage(from);
        putParam("reqtype", pageType);
        addTarget(new ClickTarget("no_btn", "_", "0"));
        addTarget(new ClickTarget("yes_btn", "_", "0"));
    }
}
