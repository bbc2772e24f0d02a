package app.ui.link;

import app.bestmatch.BaseFragment;

/**
 * Base of the pages of the exchange tab (likes received, messages). A touch on the page's tab
 * runs perform(); selecting the tab enters the page, which brings its content up to date.
 */
public abstract class LinkAction extends BaseFragment {

    /** Runs the action of a touch on the page's tab. */
    public abstract void perform();

    /** The page's tab was selected. */
    @Override
    public void refresh() {
        onEnter();
    }

    /** The page is entered: its likes received are reloaded. */
    public void onEnter() {
        refreshNiceToMe();
    }

    /** Reloads the likes received; pages without them reload their own content. */
    public void refreshNiceToMe() {
        loadData();
    }
}
