/*
 * Page record for the menu_ftprnt list in section footprinted, with a back_btn target.
 */
package app.pageview;

public final class FootprintListPage extends TargetedPage {

    public int revision = 1;

    public FootprintListPage() {
        super("2080438922", "list", "menu_ftprnt", "footprinted");
        addTarget(new ClickTarget("back_btn", "_", "0"));
    }
}
