/*
 * Page record for the tab_bar targets laid over another page, plus static lists of tab ids and top
 * pages.
 */
package app.pageview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TabBarPage extends PageBase {

    public TabBarPage(PageBase base) {
        // Copies only the base's id, pagetype and conttype. The section, other parameters and
        // targets are not copied, and paidstat and option are read again by putPageParams.
        super(base.pageId,
                base.params.containsKey("pagetype") == true ? base.params.get("pagetype") : null,
                base.params.containsKey("conttype") == true ? base.params.get("conttype") : null);

        addTarget(new ClickTarget("tab_bar", "srch_btn", "0"));
        addTarget(new ClickTarget("tab_bar", "grp_btn", "0"));
        addTarget(new ClickTarget("tab_bar", "exchg_btn", "0"));
        addTarget(new ClickTarget("tab_bar", "tl_btn", "0"));
        addTarget(new ClickTarget("tab_bar", "mypage_btn", "0"));
    }

    /**
     * The same elementNames, in the same order, as the tab_bar targets the constructor adds.
     */
    public static final List<String> tabIds = Collections.unmodifiableList(
            Arrays.asList("srch_btn", "grp_btn", "exchg_btn", "tl_btn", "mypage_btn"));

    /**
     * Built once when the class is initialized, so these pages keep the preference values read at
     * that time. It has five entries, as many as tabIds.
     */
    public static final List<PageBase> topPages = Collections.unmodifiableList(
            Arrays.asList(new TileSearchResultPage(), new GroupTopPage(), new NiceToMePage(), new StaticPage(StaticPage.TABBAR_TIMELINE), new StaticPage(StaticPage.MYPAGE)));
}
