/*
 * srch_tile result page in section search_result, with its srch target kept in both target maps.
 */
package app.pageview;

public final class TileSearchResultPage extends TargetedPage {

    public int revision = 1;

    public TileSearchResultPage() {
        super("2080438855", "result", "srch_tile", "search_result");
        addTarget(new ClickTarget("srch", "_", "0"));
    }
}
