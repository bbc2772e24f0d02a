/*
 * When an animation ends, tints the holder's icon with the configured hint color and then starts
 * the holder's animator.
 */
package voiceview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.graphics.drawable.DrawableCompat;

public class StartAnimatorOnEndListener extends AnimatorListenerAdapter {

    public final VoiceIconHolder holder;

    public StartAnimatorOnEndListener(VoiceIconHolder holder) {
        super();
        this.holder = holder;
    }

    public void onAnimationEnd(Animator anim) {
        DrawableCompat.setTint(this.holder.iconView.getDrawable(), this.holder.config.hintColor);

        // ビューがウィンドウにアタッチされていない場合はアニメーションを開始しない
        if (this.holder.view.getWindowToken() == null) {
            // The tint is still applied while the view is detached; only the animator start is
            // skipped.
            return;
        }

        // The animator may be null, for instance after ClearAnimatorOnEndListener has cleared it.
        if (this.holder.animator != null) {
            this.holder.animator.start();
        }
    }
}
