/*
 * Page record for the menu_fav list in section favorite_list, with a back_btn target.
 */
package app.pageview;

public final class FavoriteListPage extends TargetedPage {

    public int revision = 1;

    public FavoriteListPage() {
        super("2080438923", "list", "menu_fav", "favorite_list");
        addTarget(new ClickTarget("back_btn", "_", "0"));
    }
}
