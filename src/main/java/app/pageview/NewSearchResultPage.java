/*
 * Search result page with conttype srch_new and the inherited back_btn target.
 */
package app.pageview;

public final class NewSearchResultPage extends SearchResultPage {

    public NewSearchResultPage() {
        super("2080469076", "srch_new");
    }
}
