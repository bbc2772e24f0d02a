/*
 * Shows a voice panel passed to accept, but only when its root view has no parent. It adds the
 * view to the window manager using a copy of the config's layout params. It saves and replaces the
 * activity's requested orientation and copies the config's colors, text size and gravity onto the
 * panel's views. Then it resets the panel, may restart the center pulse, fades the text in and
 * shows the reveal layout. Listening is queued on the layout through runWhenLaidOut.
 */
package app.voice.panel;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import io.reactivex.functions.Consumer;

import app.sharedata.CompletionListener;
import app.tasks.MultiTaskRunnable;
import voiceview.BeatingUpdateListener;
import voiceview.ClearAnimatorOnEndListener;
import voiceview.StartAnimatorOnEndListener;
import voiceview.VoiceIconHolder;

import java.util.ArrayList;

import jp.co.weltalin.android.voice.ui.VoiceConfig;
import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;
import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout;

public final class VoicePanelRevealer implements Consumer<Object> {
    @Override
    public final void accept(Object obj) {
        int hasParent;
        // The argument must be a VoicePanel, or this cast throws ClassCastException.
        VoicePanel voicePanel = (VoicePanel) obj;
        // A panel whose root view is already attached is left as it is, so a repeated call while
        // shown does nothing.
        if (voicePanel.rootView.getParent() == null) {
            View view = voicePanel.rootView;
            if (view.getParent() != null) {
                hasParent = 1;
            } else {
                hasParent = 0;
            }
            TextView textView = voicePanel.textView;
            BeatingView beatingView = voicePanel.beatingView;
            VoiceConfig jPVoiceConfig = voicePanel.config;
            if (hasParent == 0) {
                // A fresh LayoutParams filled by copyFrom goes to the window manager, so the
                // config's own instance is not the one attached.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(jPVoiceConfig.layoutParams);
                voicePanel.windowManager.addView(view, layoutParams);
                Activity activity = voicePanel.activity;

                // The orientation in force before the change is stored on the panel before it is
                // replaced.
                voicePanel.savedOrientation = activity.getRequestedOrientation();
                activity.setRequestedOrientation(14);
                beatingView.setConfig(jPVoiceConfig);
                view.setBackgroundColor(jPVoiceConfig.highlightColor);
                // The icon takes the background color, while the settings, close, back and help
                // buttons all share the ring shadow color.
                DrawableCompat.setTint(voicePanel.iconView.getDrawable(), jPVoiceConfig.backgroundColor);
                Drawable drawable = voicePanel.settingsButton.getDrawable();
                int ringShadowColor = jPVoiceConfig.ringShadowColor;
                DrawableCompat.setTint(drawable, ringShadowColor);
                DrawableCompat.setTint(voicePanel.closeButton.getDrawable(), ringShadowColor);
                DrawableCompat.setTint(voicePanel.backButton.getDrawable(), ringShadowColor);
                DrawableCompat.setTint(voicePanel.helpButton.getDrawable(), ringShadowColor);
                textView.setHintTextColor(jPVoiceConfig.ringColor);
                textView.setTextColor(jPVoiceConfig.waveHighlightColor);
                // Text size, gravity and the hint and text colors come straight from the config on
                // each attach.
                textView.setTextSize(1, jPVoiceConfig.cornerRadius);
                textView.setGravity(jPVoiceConfig.gravity);
                voicePanel.idleText.setTextColor(jPVoiceConfig.ringHighlightColor);
                ((GradientDrawable) voicePanel.keyboardButton.getBackground()).setColor(jPVoiceConfig.hintColor);
                // Each option holder gets the button color on its GradientDrawable background, the
                // wave color on its label and the icon color as a filter on its icon.
                for (VoicePanel.OptionHolder optionHolder : (ArrayList<VoicePanel.OptionHolder>) voicePanel.optionHolders) {
                    ((GradientDrawable) optionHolder.root.getBackground()).setColor(jPVoiceConfig.buttonColor);
                    optionHolder.label.setTextColor(jPVoiceConfig.waveColor);
                    optionHolder.icon.setColorFilter(jPVoiceConfig.iconColor);
                }
                // Settings are dismissed only on this attach path, after all styling is applied.
                voicePanel.dismissSettings();
            }
            // Reset runs on every reveal of a detached panel, whether or not autoStart is set.
            voicePanel.reset();
            // With autoStart the center pulse gets a new animator, and any existing one is
            // cancelled first so two never drive the same holder.
            if (jPVoiceConfig.autoStart) {
                VoiceIconHolder voiceIconHolder = beatingView.centerPulse;
                ValueAnimator valueAnimator2 = voiceIconHolder.animator;
                if (valueAnimator2 != null) {
                    valueAnimator2.cancel();
                }
                // The new animator goes from 0.3 to 1.0 over 500 ms with a decelerating curve of
                // factor 2.
                voiceIconHolder.animator = ValueAnimator.ofFloat(0.3f, 1.0f);
                voiceIconHolder.animator.setDuration(500L);
                voiceIconHolder.animator.setInterpolator(new DecelerateInterpolator(2.0f));
                voiceIconHolder.animator.addUpdateListener(new BeatingUpdateListener(voiceIconHolder, 1));
                voiceIconHolder.animator.addListener(new ClearAnimatorOnEndListener(voiceIconHolder));
                // The pulse paint and the icon tint both use the config's background color held by
                // the holder.
                Paint paint = voiceIconHolder.paint;
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(voiceIconHolder.config.backgroundColor);
                ImageView imageView = voiceIconHolder.iconView;
                DrawableCompat.setTint(imageView.getDrawable(), voiceIconHolder.config.backgroundColor);
                // The icon starts fully transparent and fades to full alpha over 500 ms, and
                // StartAnimatorOnEndListener is attached to that fade.
                imageView.setAlpha(0.0f);
                imageView.animate().alpha(1.0f).setDuration(500L).setListener(new StartAnimatorOnEndListener(voiceIconHolder)).start();
            }
            // The text fades in over 300 ms while the reveal layout is made visible.
            voicePanel.fadeIn(textView, 300L);
            RevealAnimationLayout revealAnimationLayout = voicePanel.revealLayout;
            revealAnimationLayout.setVisibility(0);
            // Once revealed, the panel starts listening as its keyboard button does.
            MultiTaskRunnable runnable = new MultiTaskRunnable(4, revealAnimationLayout, (CompletionListener) voicePanel.callback::onStartListening);
            // The runnable wraps the callback's onStartListening and is passed to runWhenLaidOut
            // instead of running at once.
            revealAnimationLayout.runWhenLaidOut(runnable);
        }
    }
}
