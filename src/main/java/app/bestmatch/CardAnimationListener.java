/*
 * Animation listener that pairs with animateCardOut's collapse, acting on the owner's top card and
 * its background view. At the start it blocks touches on the card; at the end it clears the
 * owner's animating flag and, only while the owner is resumed, lets the card stack fill its
 * parent, sets side and top padding with none at the bottom, and swaps the background drawable for
 * a plain colour.
 */
package app.bestmatch;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import jp.co.weltalin.android.partnerofficial.view.globalnav.BestMatchCardView;

public final class CardAnimationListener implements Animation.AnimationListener {
    public final BestMatchFragment owner;
    public final BestMatchCardView cardView;
    public final View backgroundView;

    public CardAnimationListener(BestMatchFragment bestMatchFragment, BestMatchCardView bestMatchCardView, View findViewById) {
        owner = bestMatchFragment;
        cardView = bestMatchCardView;
        backgroundView = findViewById;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Cleared before the resumed check, so a paused fragment is not left marked as animating.
        owner.animating = false;
        if (!owner.isResumed()) {
            return;
        }
        int dimenRes = (int) androidx.activity.PartnerUtils.getDimenRes(2131165275);
        backgroundView.setPadding(dimenRes, dimenRes, dimenRes, 0);
        ViewGroup.LayoutParams layoutParams = owner.cardStackView.getLayoutParams();
        // -1 is MATCH_PARENT, replacing the fixed height that onCardAppeared gives the stack.
        layoutParams.height = -1;
        owner.cardStackView.setLayoutParams(layoutParams);
        backgroundView.setBackground(null);
        backgroundView.setBackgroundColor(androidx.activity.PartnerUtils.getColorRes(2131100347));
        // Clearing the animation drops any held end state once the final padding and colour are in
        // place.
        backgroundView.clearAnimation();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        BestMatchCardView bestMatchCardView = cardView;
        if (bestMatchCardView != null) {
            bestMatchCardView.setBlockTouch(true);
        }
    }
}
