/*
 * Page record for exchg_detail with seven targets; as a TargetedPage, each target is kept in both
 * target maps and is looked up through targetsByContainer.
 */
package app.pageview;

public final class ExchangeDetailPage extends TargetedPage {

    public int revision = 1;

    public ExchangeDetailPage() {
        super("2080438881", "msg", "exchg_detail");

        addTarget(new ClickTarget("back_btn", "_", "0"));
        addTarget(new ClickTarget("menu", "_", "0"));
        addTarget(new ClickTarget("camera", "_", "0"));
        addTarget(new ClickTarget("input_msg", "_", "0"));
        addTarget(new ClickTarget("send_btn", "_", "0"));
        addTarget(new ClickTarget("prf_menu", "_", "0"));
        addTarget(new ClickTarget("post_menu", "_", "0"));
    }
}
