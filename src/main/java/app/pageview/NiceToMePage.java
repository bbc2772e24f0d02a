/*
 * Page record for the exchg_tome list in section nice_to_me, with message and skiplist targets
 * found through the plain PageBase lookup.
 */
package app.pageview;

public final class NiceToMePage extends PageBase {

    public NiceToMePage() {
        super("2080489443", "list", "exchg_tome", "nice_to_me");
        addTarget(new ClickTarget("message", "_", "0"));
        addTarget(new ClickTarget("skiplist", "_", "0"));
    }
}
