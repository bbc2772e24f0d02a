/*
 * Runs two view animations: a 300 ms horizontal slide that ends by hiding an ImageButton through
 * HideOnAnimationEnd, and a repeating shake that is started at once and handed back to the caller.
 */
package app.photo;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import java.util.ArrayList;

public final class AnimationHelper {
    public static IntEvaluator intEvaluator;
    public static ArgbEvaluator argbEvaluator;

    public static void slideOutAndHide(ImageButton imageButton, int distance) {
        // Moves from the button's own position by distance pixels along x only; setFillAfter keeps
        // the end offset until the listener clears the animation and sets the view GONE.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, distance, 0, 0.0f);
        translateAnimation.setDuration(300L);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new HideOnAnimationEnd(imageButton));
        imageButton.startAnimation(translateAnimation);
    }

    public static AnimatorSet shakeView(View view, float firstOffset, float secondOffset, long duration, long startDelay, boolean vertical) {
        if (view == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // When vertical is true the same offsets also drive translationY, played together with x,
        // so the view shakes diagonally.
        if (vertical) {
            ValueAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{firstOffset, 0.0f, secondOffset, 0.0f});
            // Repeat count 5 with mode 2 (reverse) gives six passes, alternating forward and
            // backward; AnimatorSet.setDuration below sets each pass's length, so the shake lasts
            // about six times duration after startDelay.
            yAnimator.setRepeatCount(5);
            yAnimator.setRepeatMode(2);
            arrayList.add(yAnimator);
        }
        ValueAnimator xAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{firstOffset, 0.0f, secondOffset, 0.0f});
        xAnimator.setRepeatCount(5);
        xAnimator.setRepeatMode(2);
        arrayList.add(xAnimator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(startDelay);
        animatorSet.playTogether(arrayList);
        animatorSet.start();
        return animatorSet;
    }
}
