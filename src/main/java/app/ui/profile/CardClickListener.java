/*
 * Expands a tapped best-match card in place. It acts only when the tutorial has been shown and the
 * fragment is in display mode 1. It logs the click, locks card-stack scrolling, starts a margin
 * animation on the top card's background and logs a page view. The adapter's listener is the
 * shared state: it is cast to BestMatchFragment, so any other listener type throws here. That
 * fragment's animating flag and displayMode keep a second tap from starting another animation.
 */
package app.ui.profile;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import app.bestmatch.BestMatchFragment;
import app.bestmatch.CardAnimationListener;
import app.classification.AppPrefs2;
import app.recyclerview.MarginAnimation;
import app.cardstack.setting.CardStackSetting;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackLayoutManager;
import jp.co.weltalin.android.partnerofficial.view.globalnav.BestMatchCardView;

public final class CardClickListener implements View.OnClickListener {
    @NonNull public final ProfileListAdapter adapter;

    public CardClickListener(@NonNull ProfileListAdapter adapter, @NonNull Profile profile) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ProfileListAdapter.ProfileItemListener listener = adapter.listener;
        if (listener != null) {
            BestMatchFragment fragment = (BestMatchFragment) listener;
            if (AppPrefs2.isTutorialShown() && fragment.displayMode == 1) {
                fragment.sendClickLog("prf");

                ExtendCardStackLayoutManager layoutManager = fragment.layoutManager;
                CardStackSetting lastState = layoutManager.setting;
                // Both scroll locks are set on every qualifying tap, even when an animation is
                // already running; only the animation start below is guarded.
                lastState.canScrollHorizontal = false;
                lastState.canScrollVertical = false;
                // If an earlier tap already set animating, displayMode stays 1 and the page view
                // below is logged with 1; otherwise it is set to 2 first and logged with 2.
                if (!fragment.animating) {
                    fragment.animating = true;
                    fragment.displayMode = 2;

                    View topView = layoutManager.getTopView();
                    View targetView = topView.findViewById(R.id.bestMatchBackground);
                    BestMatchCardView bestMatchCardView = (BestMatchCardView) topView.findViewById(R.id.cardContent);

                    Animation animation = new MarginAnimation(targetView, BestMatchFragment.STACK_HEIGHT_OFFSET, BestMatchFragment.ANIMATION_START_OFFSET, BestMatchFragment.ANIMATION_END_OFFSET, 0, 0, 0);
                    animation.setDuration(250);
                    // Fill-after keeps the background at the animation's final margins once the
                    // 250 ms accelerating run ends, instead of snapping back.
                    animation.setFillAfter(true);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setAnimationListener(new CardAnimationListener(fragment, bestMatchCardView, targetView));
                    targetView.startAnimation(animation);
                }

                fragment.logPageView(fragment.displayMode, fragment.profiles.size(), fragment.currentProfile);
            }
        }
    }
}
