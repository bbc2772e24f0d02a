/*
 * Builds page records for message-related screens: appealmsg, matching, reg_tutorial1,
 * my_photoconf, comment dialogs, photorqe requests and tl_result tag results. The int constructor
 * gets its id from pageIdOf and switches on the same value. The three-argument constructor chooses
 * between the comment id and the photo request id by comparing page with MESSAGE_COMMENT, then
 * sets frompage in both branches.
 */
package app.pageview;

import jp.co.weltalin.android.partnerofficial.entity.Tag;

public final class MessagePage extends PageBase {

    public MessagePage(int page) {
        super(pageIdOf(page));
        switch (page) {
            // Reached by any value without its own case, MESSAGE_COMMENT included, and that value
            // also gets the default id.
            default:
                putPageParams("form", "appealmsg");
                addTarget(new ClickTarget("message", "_", "0"));
                addTarget(new ClickTarget("appeal_btn", "_", "0"));
                addTarget(new ClickTarget("close_btn", "_", "0"));
                break;

            case MESSAGE_COMPLETED:
                putPageParams("complete", "matching");
                addTarget(new ClickTarget("msgbtn", "_", "0"));
                addTarget(new ClickTarget("backbtn", "_", "0"));
                addTarget(new ClickTarget("close_btn", "_", "0"));
                break;

            case MESSAGE_TUTORIAL1:
                putPageParams("guide", "reg_tutorial1");
                addTarget(new ClickTarget("tutorial_1", "_", "0"));
                break;

            // Only the page id is set for this kind; there are no page parameters, so there is no
            // paidstat or option either.
            case MESSAGE_EXCHANGE_LIST:
                break;

            case MESSAGE_PHOTO_PREVIEW:
                putPageParams("confirmation", "my_photoconf");
                section = "main_photo_upload_preview";
                addTarget(new ClickTarget("close_btn", "_", "0"));
                addTarget(new ClickTarget("upload_btn", "_", "0"));
                addTarget(new ClickTarget("cancel", "_", "0"));
                break;

            // pageIdOf returns null for this kind, so the record holds neither an id nor any
            // parameters.
            case MESSAGE_TABBAR_EXCHANGE:
                break;
        }
    }

    /**
     * Tag parameters are put only for a non-null tag.
     */
    public MessagePage(Tag tag) {
        super("2080438916", "result", "tl_result", "timeline");
        if (tag != null) {
            putParam("tagid", tag.getId());
            putParam("tag", tag.getName());
        }
    }

    /**
     * For example, MESSAGE_COMMENT with subpage srch_thanks gives the comment id, conttype
     * srch_thanks and the thanks_btn and close_btn targets. Any other page value gives the other
     * id, conttype photorqe and reqtype set to subpage.
     */
    public MessagePage(int page, String subpage, String from) {
        super(page == MESSAGE_COMMENT ? "2080438862" : "2080471315", "form",
                page == MESSAGE_COMMENT ? subpage : "photorqe");
        switch (page) {
            // Every page value other than MESSAGE_COMMENT comes here, which matches the id chosen
            // above.
            default:
                setFromPage(from);
                putParam("reqtype", subpage);
                break;

            case MESSAGE_COMMENT:
                setFromPage(from);
                // A subpage other than these two adds no targets.
                if ("srch_thanks".equals(subpage)) {
                    addTarget(new ClickTarget("thanks_btn", "_", "0"));
                    addTarget(new ClickTarget("close_btn", "_", "0"));
                } else if ("srch_matching".equals(subpage)) {
                    addTarget(new ClickTarget("message_btn", "_", "0"));
                    addTarget(new ClickTarget("close_btn", "_", "0"));
                }
                break;
        }
    }

    public MessagePage(String from) {
        super("2080438858", "form", "srch_nicewzMsg");
        // A null from is stored as none.
        setFromPage(from);
        addTarget(new ClickTarget("message", "_", "0"));
        addTarget(new ClickTarget("niceWzMsg_btn", "_", "0"));
        addTarget(new ClickTarget("close_btn", "_", "0"));
    }

    // Page id for each page kind; the tab bar page carries no page parameters.
    private static String pageIdOf(int page) {
        // Values without a case, such as MESSAGE_COMMENT, share the appealmsg form id.
        switch (page) {
            case MESSAGE_TABBAR_EXCHANGE:
                return null;
            case MESSAGE_PHOTO_PREVIEW:
                return "2080504633";
            case MESSAGE_EXCHANGE_LIST:
                return "2080438974";
            case MESSAGE_COMPLETED:
                return "2080489445";
            case MESSAGE_TUTORIAL1:
                return "2080453093";
            default:
                return "2080438861";
        }
    }

    /**
     * The kind constants are distinct but not consecutive; values between them fall to the default
     * branches.
     */
    public static final int MESSAGE_TABBAR_EXCHANGE = 1;
    public static final int MESSAGE_PHOTO_PREVIEW = 2;
    public static final int MESSAGE_EXCHANGE_LIST = 3;
    public static final int MESSAGE_COMPLETED = 5;
    public static final int MESSAGE_COMMENT = 7;
    public static final int MESSAGE_TUTORIAL1 = 9;
}
