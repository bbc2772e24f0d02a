/*
 * Runnable that scrolls a CardNiceToMeView back to its top-left origin (0, 0) when it runs.
 */
package holder;

import jp.co.weltalin.android.partnerofficial.view.exchange.detail.CardNiceToMeView;

public final class ScrollToTopTask implements Runnable {
    public final CardNiceToMeView view;

    public ScrollToTopTask(CardNiceToMeView cardNiceToMeView) {
        this.view = cardNiceToMeView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.scrollTo(0, 0);
    }
}
