/*
 * Listener that, when an animation finishes, hides the view it was built with; the start and
 * repeat callbacks do nothing.
 */
package app.photo;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

public final class HideOnAnimationEnd implements Animation.AnimationListener {
    public final View view;

    public HideOnAnimationEnd(ImageButton imageButton) {
        this.view = imageButton;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Clearing first drops the fill-after offset, so a view later made visible appears at its
        // own position; 8 is View.GONE, which also gives up its layout space.
        this.view.clearAnimation();
        this.view.setVisibility(8);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
