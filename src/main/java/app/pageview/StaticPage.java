/*
 * Builds page records for fixed screens such as mypage, my_detail, menu_nice, reg_photocrop,
 * tl_reaction and the timelines, plus guide1_a. The int constructor gets its id from pageIdOf and
 * switches on the same value. GUIDE_2 and values without a case get only an id, which is null for
 * GUIDE_2. addIfValid is a static helper that puts one pair into a given map only when a test
 * value passes.
 */
package app.pageview;

import android.text.TextUtils;

import java.util.HashMap;

public final class StaticPage extends PageBase {

    public StaticPage(int page) {
        super(pageIdOf(page));
        switch (page) {
            // Twelve targets, each in its own container and each matched with element _ and index
            // 0.
            case StaticPage.MYPAGE:
                putPageParams("menu", "mypage");
                section = "mypage";
                addTarget(new ClickTarget("myprf", "_", "0"));
                addTarget(new ClickTarget("prfedit", "_", "0"));
                addTarget(new ClickTarget("ftprnt", "_", "0"));
                addTarget(new ClickTarget("info", "_", "0"));
                addTarget(new ClickTarget("fav", "_", "0"));
                addTarget(new ClickTarget("nice", "_", "0"));
                addTarget(new ClickTarget("coin", "_", "0"));
                addTarget(new ClickTarget("setup", "_", "0"));
                addTarget(new ClickTarget("help", "_", "0"));
                addTarget(new ClickTarget("mbrstat", "_", "0"));
                addTarget(new ClickTarget("nicecnt", "_", "0"));
                addTarget(new ClickTarget("coincnt", "_", "0"));
                break;

            // Fourteen targets: back_btn plus one for each listed item.
            case StaticPage.MY_DETAIL:
                putPageParams("list", "my_detail");
                addTarget(new ClickTarget("back_btn", "_", "0"));
                addTarget(new ClickTarget("nickname", "_", "0"));
                addTarget(new ClickTarget("meettime", "_", "0"));
                addTarget(new ClickTarget("mrgtime", "_", "0"));
                addTarget(new ClickTarget("marriage", "_", "0"));
                addTarget(new ClickTarget("child", "_", "0"));
                addTarget(new ClickTarget("childhope", "_", "0"));
                addTarget(new ClickTarget("housework", "_", "0"));
                addTarget(new ClickTarget("moving", "_", "0"));
                addTarget(new ClickTarget("datecost", "_", "0"));
                addTarget(new ClickTarget("charactr", "_", "0"));
                addTarget(new ClickTarget("sociality", "_", "0"));
                addTarget(new ClickTarget("hobby", "_", "0"));
                addTarget(new ClickTarget("lang", "_", "0"));
                break;

            // Only page parameters are put here, with no section or targets.
            case StaticPage.MENU_NICE:
                putPageParams("list", "menu_nice");
                break;

            // Only an id is set, and pageIdOf returns null for this kind.
            case StaticPage.GUIDE_2:
                break;

            // Values without a case, such as 6, keep the default id and get no parameters; Java
            // finds the matching case wherever default is placed in the switch.
            default:
                break;

            case StaticPage.MY_PHOTO_PREVIEW:
                putPageParams("form", "reg_photocrop");
                section = "main_photo_upload_guide";
                addTarget(new ClickTarget("close_btn", "_", "0"));
                addTarget(new ClickTarget("decide_btn", "_", "0"));
                addTarget(new ClickTarget("guide_btn", "_", "0"));
                break;

            case StaticPage.SMILE_LIST:
                putPageParams("list", "tl_reaction");
                section = "smile_list";
                break;

            case StaticPage.TABBAR_TIMELINE:
                putPageParams("top", "tl");
                section = "timeline";
                break;

            // Shares section timeline with TABBAR_TIMELINE but uses pagetype result and conttype
            // tl_pickuptag.
            case StaticPage.PERSONAL_POST_LIST: // personal timeline
                putPageParams("result", "tl_pickuptag");
                section = "timeline";
                break;
        }
    }

    /**
     * status is login when newUser is true and logout otherwise.
     */
    public StaticPage(boolean newUser) {
        super("2080438842", "guide", "guide1_a");
        addTarget(new ClickTarget("start_btn", "_", "0"));
        putParam("status", newUser ? "login" : "logout");
    }

    // Page id for each page kind; the GUIDE_2 and default pages carry no page parameters.
    private static String pageIdOf(int page) {
        // Each constant has its own id except GUIDE_2, which gives null.
        switch (page) {
            case StaticPage.GUIDE_2:
                return null;
            case StaticPage.MY_PHOTO_PREVIEW:
                return "2080504635";
            case StaticPage.MYPAGE:
                return "2080438920";
            case StaticPage.MY_DETAIL:
                return "2080438949";
            case StaticPage.MENU_NICE:
                return "2080438924";
            case StaticPage.SMILE_LIST:
                return "2080438887";
            case StaticPage.PERSONAL_POST_LIST:
                return "2080449350";
            case StaticPage.TABBAR_TIMELINE:
                return "2080438903";
            default:
                return "2080438975";
        }
    }

    /**
     * Puts the pair only when TextUtils.isEmpty(s) is false and s is not "997"; this is the same test as
     * RegProfilePage.isValidValue.
     */
    public static void addIfValid(String s, String key, String value, HashMap hashmap) {
        // For example, s equal to 997, empty or null puts nothing, while s equal to 2 maps key to
        // value and replaces any earlier value for key. s is only tested, never stored.
        if (TextUtils.isEmpty(s) == false && "997".equals(s) == false) {
            hashmap.put(key, value);
        }
    }

    /**
     * Value 6 has no constant and takes the default branches.
     */
    public static final int GUIDE_2  = 1;
    public static final int MY_PHOTO_PREVIEW = 2;
    public static final int MYPAGE   = 3;
    public static final int MY_DETAIL   = 4;
    public static final int MENU_NICE   = 5;
    public static final int SMILE_LIST  = 7;
    public static final int PERSONAL_POST_LIST  = 8;
    public static final int TABBAR_TIMELINE  = 9;
}
