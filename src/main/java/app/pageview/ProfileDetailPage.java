/*
 * Page record for srch_rprf detail: frompage is always none, and back_btn is the only target.
 */
package app.pageview;

public final class ProfileDetailPage extends PageBase {

    public ProfileDetailPage() {
        super("2080438870", "detail", "srch_rprf", "profile_detail");
        setFromPage(null);
        addTarget(new ClickTarget("back_btn", "_", "0"));
    }
}
