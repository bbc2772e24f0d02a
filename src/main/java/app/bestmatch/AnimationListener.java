/*
 * Reacts to card-stack events for NiceToMeFragment. Only a completed swipe does anything; the
 * other five callbacks are empty.
 */
package app.bestmatch;

import app.cardstack.CardStackEventListener;
import app.cardstack.SwipeDirection;

public final class AnimationListener implements CardStackEventListener {
   public final NiceToMeFragment fragment;

   public AnimationListener(final NiceToMeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onCardSwiped(SwipeDirection direction) {
      NiceToMeFragment fragment = this.fragment;
      // The swiping flag is cleared before either branch runs. When no profile remains, both
      // buttons stop animating and are hidden (8 is View.GONE); otherwise the swipe is logged.
      fragment.swiping = false;
      if (!fragment.hasCurrentProfile()) {
         fragment.rightButton.clearAnimation();
         fragment.leftButton.clearAnimation();
         fragment.rightButton.setVisibility(8);
         fragment.leftButton.setVisibility(8);
      } else {
         fragment.sendNiceToMeLog();
      }

   }

   @Override
   public void onCardAppeared() {
   }

   @Override
   public void onCardCanceled() {
   }

   @Override
   public void onCardDisappeared() {
   }

   @Override
   public void onCardDragging() {
   }

   @Override
   public void onCardRewound() {
   }
}
