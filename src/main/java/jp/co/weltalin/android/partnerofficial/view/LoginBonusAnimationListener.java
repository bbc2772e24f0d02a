package jp.co.weltalin.android.partnerofficial.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the login bonus image's fade-out: the image is hidden and its close listener told.
 */
public final class LoginBonusAnimationListener implements Animation.AnimationListener {
    public final LoginBonusImageView view;

    public LoginBonusAnimationListener(LoginBonusImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        if (view.closeListener != null) {
            view.closeListener.onLoginBonusClosed(view);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
