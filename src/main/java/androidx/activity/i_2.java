/*
 * Runs one UI action, chosen by the integer id given at construction, and casts the stored target
 * to the type that id needs. Ids 8, 9 and 10 act on a card-stack fragment, a login-bonus image and
 * a card scroll view. Any other id starts a voice controller. Each instance only ever runs the one
 * action fixed by its id.
 */
package androidx.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.core.widget.NestedScrollView;

import app.bestmatch.BestMatchFragment;
import app.cardstack.SwipeDirection;
import app.cardstack.SwipeSetting;
import app.voice.panel.VoiceUiController;

import jp.co.weltalin.android.partnerofficial.view.LoginBonusAnimationListener;
import jp.co.weltalin.android.partnerofficial.view.LoginBonusImageView;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackLayoutManager;
import jp.co.weltalin.android.partnerofficial.view.globalnav.BestMatchCardView;

public final class i_2 implements Runnable {
    /**
     * Picks the branch in run(). The id fixes which type g must have, so a target of the wrong
     * type fails with ClassCastException when run.
     */
    public final int f;
    public final Object g;

    public i_2(Object target, int taskId) {
        this.f = taskId;
        this.g = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.f) {
            case 8: {
                BestMatchFragment fragment = (BestMatchFragment) this.g;
                // A card is swiped only while the fragment is resumed; otherwise this run does
                // nothing.
                if (fragment.isResumed()) {
                    ExtendCardStackLayoutManager layoutManager = fragment.layoutManager;
                    // The left swipe setting is created once and cached on the fragment, so later
                    // runs reuse the same instance.
                    if (fragment.secondarySwipeHelper == null) {
                        fragment.secondarySwipeHelper = new SwipeSetting(SwipeDirection.Left, 3, new DecelerateInterpolator());
                    }
                    SwipeSetting swipeSetting = fragment.secondarySwipeHelper;
                    // The setting is installed on the layout manager before swipe() is called.
                    layoutManager.setting.swipeAnimationSetting = swipeSetting;
                    fragment.cardStackView.swipe();
                }
                return;
            }
            case 9: {
                LoginBonusImageView loginBonusImageView = (LoginBonusImageView) this.g;
                Animation animation = AnimationUtils.loadAnimation(loginBonusImageView.getContext(), android.R.anim.fade_out);
                // The listener is attached before the animation starts so it sees the whole
                // fade-out.
                animation.setAnimationListener(new LoginBonusAnimationListener(loginBonusImageView));
                loginBonusImageView.startAnimation(animation);
                return;
            }
            case 10: {
                NestedScrollView bestMatchCardView = (BestMatchCardView) this.g;
                // Resets the view to its top-left scroll position.
                bestMatchCardView.scrollTo(0, 0);
                return;
            }
            default:
                ((VoiceUiController.ControllerListener) this.g).controller.start().postBeat();
                return;
        }
    }
}
