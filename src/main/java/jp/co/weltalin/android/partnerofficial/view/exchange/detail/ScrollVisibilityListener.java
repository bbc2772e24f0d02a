/*
 * Shows or hides the next button through the ViewFinder singleton, using the button's id and the
 * scroll position of the card it is attached to.
 */
package jp.co.weltalin.android.partnerofficial.view.exchange.detail;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.crypto2.ViewFinder;

import jp.co.weltalin.android.partnerofficial.R;

public final class ScrollVisibilityListener implements NestedScrollView.OnScrollChangeListener {
    public final CardNiceToMeView cardView;

    public ScrollVisibilityListener(CardNiceToMeView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // diff is how much content lies below the visible area: the last child's bottom minus the
        // viewport bottom. Example: bottom 2000, height 1500 and scrollY 490 give 10, which shows
        // the button, while 30 hides it. At exactly 20 both branches run and HIDE is applied last.
        final View contentView = cardView.getChildAt(cardView.getChildCount() - 1);
        int diff = (contentView.getBottom() - (cardView.getHeight() + cardView.getScrollY()));
        if (diff <= 20) {
            ViewFinder.getInstance().setVisibility(
                            R.id.next_button,
                            CardNiceToMeView.ButtonVisibility.SHOW);
        }
        if (diff >= 20) {
            ViewFinder.getInstance().setVisibility(
                            R.id.next_button,
                            CardNiceToMeView.ButtonVisibility.HIDE);
        }
    }
}
