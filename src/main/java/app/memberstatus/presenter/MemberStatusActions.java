/*
 * Declares the actions a member status presenter handles: next-action taps and three ways of
 * reloading data.
 */
package app.memberstatus.presenter;

public interface MemberStatusActions {
    void onNextActionClicked();

    void reload();

    void reloadIfNeeded();

    void refresh();
}
