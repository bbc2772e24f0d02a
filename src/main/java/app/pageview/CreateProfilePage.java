/*
 * Page record for the form conttype with six click targets; issmt is put as 1 only when the flag
 * is true.
 */
package app.pageview;

public final class CreateProfilePage extends PageBase {
    public CreateProfilePage(boolean pageType) {
        super("2080438846", "form", "form");
        if (pageType) {
            putParam("issmt", "1");
        }

        addTarget(new ClickTarget("nickname", "_", "0"));
        addTarget(new ClickTarget("locid", "_", "0"));
        addTarget(new ClickTarget("hopegender", "_", "0"));
        addTarget(new ClickTarget("rulechk", "_", "0"));
        addTarget(new ClickTarget("create_btn", "_", "0"));
        addTarget(new ClickTarget("gender", "_", "0"));
    }
}
