/*
 * Justpu form variant whose buttons are prf_btn and close_btn, each in its own container; onLoaded
 * does nothing and each getter returns a new target.
 */
package app.pageview;

public final class JustPuProfilePage extends JustPuFormPage {

    @Override
    public final void onLoaded() {
    }

    @Override
    public final ClickTarget getProfileButton() {
        return new ClickTarget("prf_btn", "_", "0");
    }

    @Override
    public final ClickTarget getCloseButton() {
        return new ClickTarget("close_btn", "_", "0");
    }
}
