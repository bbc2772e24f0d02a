/*
 * Base for justpu form pages: subclasses supply the profile and close buttons, and the constructor
 * registers them.
 */
package app.pageview;

public abstract class JustPuFormPage extends PageBase {
    public JustPuFormPage() {
        super("2080508509", "form", "justpu");
        // These abstract calls run before subclass fields are initialized, so implementations must
        // not depend on them.
        addTarget(getProfileButton());
        addTarget(getCloseButton());
    }

    /**
     * Ignores null, so a subclass may return null to leave a button out.
     */
    @Override
    public final void addTarget(ClickTarget target) {
        if (target == null) return;
        super.addTarget(target);
    }

    public abstract ClickTarget getCloseButton();

    public abstract ClickTarget getProfileButton();

    public abstract void onLoaded();
}
