/*
 * Builds page records for assorted screens: the exchg list, review_req, myprf, tl_tagsrch, and the
 * APPEAL and nice_dialog forms. The int constructor gets its id from pageIdOf and switches on the
 * same value, so any value without a case, APPEAL included, becomes the exchg list. The
 * three-argument constructor chooses between two ids and lets subpage decide the click targets.
 */
package app.pageview;

public final class MiscPage extends PageBase {

    public MiscPage(int pageType) {
        super(pageIdOf(pageType));
        switch (pageType) {
            // Default branch: pagetype list, conttype exchg and section message_list, with no
            // targets.
            default:
                putPageParams("list", "exchg");
                section = "message_list";
                break;
            case REVIEW_REQUEST:
                putPageParams("promotion", "review_req");
                addTarget(new ClickTarget("close_btn", "_", "0"));
                addTarget(new ClickTarget("opinion", "_", "0"));
                addTarget(new ClickTarget("review", "_", "0"));
                break;
            // Twenty targets. grplist and post use grp_all and post_all as elementName instead of
            // _, so findTarget must be called with those names and index 0.
            case MY_PROFILE:
                putPageParams("top", "myprf");
                section = "profile_edit";
                addTarget(new ClickTarget("back_btn", "_", "0"));
                addTarget(new ClickTarget("chkprf", "_", "0"));
                addTarget(new ClickTarget("mphotoup", "_", "0"));
                addTarget(new ClickTarget("mbrstat", "_", "0"));
                addTarget(new ClickTarget("nicecnt", "_", "0"));

                addTarget(new ClickTarget("coincnt", "_", "0"));
                addTarget(new ClickTarget("sphotoup", "_", "0"));
                addTarget(new ClickTarget("banner1", "_", "0"));
                addTarget(new ClickTarget("banner2", "_", "0"));
                addTarget(new ClickTarget("mydesc", "_", "0"));

                addTarget(new ClickTarget("mydesc_edit", "_", "0"));
                addTarget(new ClickTarget("banner3", "_", "0"));
                addTarget(new ClickTarget("baseprf", "_", "0"));
                addTarget(new ClickTarget("detailprf", "_", "0"));
                addTarget(new ClickTarget("smsauth", "_", "0"));

                addTarget(new ClickTarget("joingrp", "_", "0"));
                addTarget(new ClickTarget("post_btn", "_", "0"));
                addTarget(new ClickTarget("grplist", "grp_all", "0"));
                addTarget(new ClickTarget("post", "post_all", "0"));
                addTarget(new ClickTarget("post_btn2", "_", "0"));
                break;

            // Only srchtag is a target here.
            case TAG_SEARCH:
                putPageParams("srch", "tl_tagsrch");
                addTarget(new ClickTarget("srchtag", "_", "0"));
                break;
        }
    }

    // pageType APPEAL opens the appeal form, any other value the nice dialog
    public MiscPage(int pageType, String subpage, String from) {
        // The section is null for APPEAL and nice_dialog otherwise, and conttype is always
        // subpage. For example, pageType 3 with subpage srch_nice1 gives the non-APPEAL id and the
        // niceWzMsg_btn, nice_btn and close_btn targets.
        super(pageType == APPEAL ? "2080438860" : "2080438857", "form", subpage,
                pageType == APPEAL ? null : "nice_dialog");
        switch (pageType) {
            case APPEAL:
                setFromPage(from);
                // A subpage other than appeal1 or appeal2 adds no targets.
                if ("appeal1".equals(subpage)) {
                    addTarget(new ClickTarget("appeal_btn", "_", "0"));
                } else if ("appeal2".equals(subpage)) {
                    addTarget(new ClickTarget("close_btn", "_", "0"));
                }
                break;

            // Any pageType other than APPEAL comes here, which matches the id picked above.
            default:
                setFromPage(from);
                // A subpage that matches none of these tests adds no targets.
                if ("srch_nice1".equals(subpage)) {
                    addTarget(new ClickTarget("niceWzMsg_btn", "_", "0"));
                    addTarget(new ClickTarget("nice_btn", "_", "0"));
                    addTarget(new ClickTarget("close_btn", "_", "0"));
                } else if ("srch_nice3".equals(subpage)) {
                    addTarget(new ClickTarget("cancel_btn", "_", "0"));
                    addTarget(new ClickTarget("nice_btn", "_", "0"));
                    addTarget(new ClickTarget("close_btn", "_", "0"));
                } else if ("srch_nice4".equals(subpage)) {
                    addTarget(new ClickTarget("buy_coin_btn", "_", "0"));
                    addTarget(new ClickTarget("close_btn", "_", "0"));
                } else if ("srch_nice5".equals(subpage)) {
                    addTarget(new ClickTarget("buy_coin_btn", "_", "0"));
                    addTarget(new ClickTarget("close_btn", "_", "0"));
                } else if ("srch_nice6".equals(subpage)) {
                    addTarget(new ClickTarget("no_btn", "_", "0"));
                    addTarget(new ClickTarget("yes_btn", "_", "0"));
                    addTarget(new ClickTarget("close_btn", "_", "0"));
                } else if ("srch_nice7".equals(subpage)) {
                    addTarget(new ClickTarget("close_btn2", "_", "0"));
                    addTarget(new ClickTarget("close_btn", "_", "0"));
                }
                break;
        }
    }

    // Page id for each page kind
    private static String pageIdOf(int pageType) {
        // APPEAL has no case here, so it shares the default exchg id.
        switch (pageType) {
            case MY_PROFILE:
                return "2080438927";
            case REVIEW_REQUEST:
                return "2080462018";
            case TAG_SEARCH:
                return "2080438914";
            default:
                return "2080438879";
        }
    }

    /**
     * APPEAL picks a branch only in the three-argument constructor; the int constructor has no
     * case for it.
     */
    public static final int APPEAL = 1;
    public static final int MY_PROFILE   = 3;
    public static final int REVIEW_REQUEST = 4;
    public static final int TAG_SEARCH   = 5;
}
