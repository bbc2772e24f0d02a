/*
 * Search result page with conttype srch_phone and the inherited back_btn target.
 */
package app.pageview;

public final class PhoneSearchResultPage extends SearchResultPage {

    public PhoneSearchResultPage() {
        super("2080469077", "srch_phone");
    }
}
