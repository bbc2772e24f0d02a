/*
 * Page record for the exchg_tome list, with a single back_btn target.
 */
package app.pageview;

public final class ExchangeToMePage extends TargetedPage {

    public int revision = 1;

    public ExchangeToMePage() {
        super("2080489446", "list", "exchg_tome");
        addTarget(new ClickTarget("back_btn", "_", "0"));
    }
}
