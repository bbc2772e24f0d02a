/*
 * Builds page-view records for article screens: each constructor picks a page id, then puts page
 * parameters, an optional section and click targets into the PageBase maps. The int constructor
 * gets its id from pageIdOf and then switches on the same value. Both switches send any value
 * other than ARTICLE_VIEWER or ARTICLE_POST_DETAIL to their default branch, so the two must stay
 * in agreement.
 */
package app.pageview;

import jp.co.weltalin.android.partnerofficial.entity.Article;
import jp.co.weltalin.android.partnerofficial.entity.Tag;

public final class ArticlePage extends PageBase {

    public ArticlePage(int pageType) {
        super(pageIdOf(pageType));
        switch (pageType) {
            // Any pageType other than 2 or 3 comes here. For example, 0 gives the default id with
            // pagetype form, conttype reg_photo and three targets.
            default:
                putPageParams("form", "reg_photo");
                addTarget(new ClickTarget("setphoto", "_", "0"));
                addTarget(new ClickTarget("no_btn", "_", "0"));
                addTarget(new ClickTarget("set_btn", "_", "0"));
                break;
            case ARTICLE_POST_DETAIL:
                putPageParams("detail", "tl_postdetail");
                section = "post_detail";
                break;
            case ARTICLE_VIEWER:
                putPageParams("detail", "my_status");
                addTarget(new ClickTarget("back_btn", "_", "0"));
                break;
        }
    }

    public ArticlePage(Article article) {
        // The page parameters are fixed. Article and tag values are added only for the parts that
        // are non-null, so a null article leaves just the list and tl_special parameters.
        super("2080438918", "list", "tl_special", "timeline");
        if (article != null) {
            putParam("artcleid", article.getId());
            Tag tag = article.getTag();
            if (tag != null) {
                putParam("tagid", tag.getId());
                putParam("tag", tag.getName());
            }
        }
    }

    public ArticlePage(String from) {
        super("2080467969", "promotion", "aft_nice_photo_request");
        // A null from is stored as none.
        setFromPage(from);
        addTarget(new ClickTarget("close_btn", "_", "0"));
        addTarget(new ClickTarget("set_btn", "_", "0"));
    }

    // Page id for each page kind
    private static String pageIdOf(int pageType) {
        switch (pageType) {
            case ARTICLE_VIEWER:
                return "2080438973";
            case ARTICLE_POST_DETAIL:
                return "2080438888";
            default:
                return "2080438850";
        }
    }

    public static final int ARTICLE_VIEWER = 2;
    public static final int ARTICLE_POST_DETAIL = 3;
}
