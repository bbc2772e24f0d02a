/*
 * Fades this layout in or out by animating a 0–1 value over 200 ms with a linear interpolator. An
 * update listener turns that value into the view's alpha. When a fade ends or is cancelled, alpha
 * is reset to 1, the caller's CompletionListener is notified, and a fade-out hides the view.
 * runWhenLaidOut defers an action until a layout pass when the view has no size yet.
 */
package jp.co.weltalin.android.voice.ui.internal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import voiceview.RevealAlphaUpdateListener;
import app.sharedata.CompletionListener;

public class RevealAnimationLayout extends FrameLayout {
    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }

    public ValueAnimator revealAnimator;

    public RevealAnimationLayout(Context c, AttributeSet attrs) {
        super(c, attrs, 0);
        new Path();

        DisplayMetrics m = c.getResources().getDisplayMetrics();
        float density = m.density;
    }

    public final void runWhenLaidOut(final Runnable action) {
        // A zero width or height means layout has not run. The action then waits for the next
        // global layout, whatever size that pass gives.
        if (getWidth() == 0 || getHeight() == 0) {
            // まだサイズが決まっていなければレイアウト後に実行する
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    action.run();
                    // The listener removes itself after running, so the deferred action runs once.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            action.run();
        }
    }

    public final void animateReveal(final boolean reveal, final CompletionListener callback) {
        ValueAnimator a = revealAnimator;
        // Cancelling the old animator fires its end listener's cancel handler. That handler resets
        // alpha, calls the old callback, and hides the view if the old animation was a fade-out,
        // all before the new animation starts.
        if (a != null && a.isRunning()) {
            a.cancel();
        }

        ValueAnimator it = reveal ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        revealAnimator = it;
        final RevealAnimationLayout target = this;

        it.setDuration(200);
        it.setInterpolator(new LinearInterpolator());
        it.addUpdateListener(new RevealAlphaUpdateListener(target));
        // An anonymous subclass is needed because RevealEndListener is abstract.
        it.addListener(new RevealEndListener(target, callback, reveal) {});
        revealAnimator.start();
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public abstract static class RevealEndListener extends AnimatorListenerAdapter {
        final View view;
        final CompletionListener callback;
        final boolean reveal;
        /**
         * Android calls onAnimationEnd after onAnimationCancel. This flag makes a cancelled
         * animation do its completion work only once.
         */
        private boolean finished;

        RevealEndListener(View view, CompletionListener callback, boolean reveal) {
            this.view = view;
            this.callback = callback;
            this.reveal = reveal;
        }

        @Override
        public final void onAnimationEnd(Animator a) {
            if (finished) return;
            final View v = view;
            // Alpha is reset to 1 for both directions. A fade-out instead ends hidden through
            // visibility, so the next reveal starts from full alpha.
            v.setAlpha(1f);

            final CompletionListener cb = callback;
            if (cb != null) {
                cb.onComplete();
            }

            final boolean reveal = this.reveal;
            if (!reveal) {
                v.setVisibility(INVISIBLE);
            }
        }

        @Override
        public final void onAnimationCancel(Animator a) {
            finished = true;
            final View v = view;
            v.setAlpha(1f);

            final CompletionListener cb = callback;
            if (cb != null) {
                cb.onComplete();
            }

            final boolean reveal = this.reveal;
            if (!reveal) {
                v.setVisibility(INVISIBLE);
            }
        }
    }
}
