/*
 * Runs a voice input session around one VoicePanel at a time. start builds the panel on first use,
 * loads the jingle ids into the feedback player, and installs a PanelCallback that turns each
 * control into recognizer calls, timers, feedback or listener2 calls; later calls return the same
 * panel until close clears it. While listening, a main-thread handler holds two delayed runnables,
 * one showing a hint and one showing the option rows, and cancelCallbacks removes both.
 * ControllerListener carries recognizer failures back to the panel, and close detaches the view,
 * frees the sound resources and cancels recognition.
 */
package app.voice.panel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.m_2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import jp.co.weltalin.android.voice.ui.VoiceConfig;
import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;

import app.core.callbacks.ActionDispatcher;
import app.core.callbacks.CallbackDispatcher;
import androidx.core.util.Pair;
import app.speech3.FeedbackPlayer;
import voiceview.AnimationCallbackAdapter;
import voiceview.BeatingUpdateListener;
import voiceview.VoiceSwitchLayout;

public final class VoiceUiController {
    /** Until a listener is set, nothing is consumed, so every event closes the panel. */
    public static final VoiceUiListener IDLE_STATE = new VoiceUiListener() {
        @Override
        public void onClose() {
        }

        @Override
        public boolean onQueryChanged(VoiceUiController voiceUiController, String text) {
            return false;
        }

        @Override
        public boolean onQuerySubmitted(VoiceUiController voiceUiController, String text) {
            return false;
        }

        @Override
        public boolean onMicTapped(VoiceUiController voiceUiController) {
            return false;
        }
    };

    /**
     * The recognizer's view of this controller.
     */
    public final class ControllerListener implements ActionSource {
        public final VoiceUiController controller = VoiceUiController.this;

        /**
         * Handles a recognition failure by stopping the beat, giving failure feedback, setting the
         * error hint and switching to idle; start() returns the current panel or builds one if
         * none exists.
         */
        @Override
        public final void onFailure() {
            VoiceUiController voiceUiController = VoiceUiController.this;
            // As on a silence timeout, the prompt still pending from onStartListening must not cover the error.
            voiceUiController.cancelCallbacks();
            voiceUiController.start().postBeat();
            Pair bytePair = voiceUiController.session;
            // Sound and vibration are gated separately by soundEnabled and vibrationEnabled, so either, both or neither
            // may run.
            if (((VoiceConfig) bytePair.first).soundEnabled) {
                ((FeedbackPlayer) bytePair.second).playSound(FeedbackPlayer.VibrationPattern.FAILURE);
            }
            if (((VoiceConfig) bytePair.first).vibrationEnabled) {
                ((FeedbackPlayer) bytePair.second).vibrate(FeedbackPlayer.VibrationPattern.FAILURE);
            }
            VoicePanel start = voiceUiController.start();
            VoiceConfig voiceConfig = start.config;
            // The hint is applied before resetAndShow, which clears only the text, so the error
            // message stays on screen.
            VoiceConfig.applyHint(start.textView, voiceConfig.errorResId, voiceConfig.errorText);
            start.resetAndShow();
        }
    }

    public final Activity activity;
    public final ArrayList options = new ArrayList();
    public final ArrayList hints = new ArrayList();
    /**
     * Bound to the main looper, so both runnables run on the UI thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted initialSilenceTimeout ms after listening starts; it reads panel when it runs, so it
     * has to be removed by cancelCallbacks before panel becomes null, as close does.
     */
    public final Runnable showHintRunnable = new Runnable() {
        @Override
        public final void run() {
            VoicePanel voicePanel = VoiceUiController.this.panel;
            VoiceConfig voiceConfig = voicePanel.config;
            VoiceConfig.applyHint(voicePanel.textView, voiceConfig.hintResId, voiceConfig.hintText);
            voicePanel.fadeIn(voicePanel.textView, 0L);
        }
    };
    /**
     * Posted maxRecordingTime ms after listening starts, and only when showHint is set; it shows
     * the option rows.
     */
    public final Runnable restartRunnable = new Runnable() {
        @Override
        public final void run() {
            VoiceUiController voiceUiController = VoiceUiController.this;
            // config2.showHint is checked again when the runnable runs, though posting it is already
            // gated on the same flag.
            if (voiceUiController.config2.showHint) {
                voiceUiController.panel.showOptions();
            }
        }
    };
    /**
     * The same object as session.first; the code below reads the config through both.
     */
    public final VoiceConfig config2;
    /**
     * A true return from onMicTapped or onQuerySubmitted keeps the panel open, while false lets
     * the callback dismiss it; onClose is only a notice before onSkip dismisses.
     */
    public VoiceUiListener listener2 = IDLE_STATE;
    public final VoiceRecognizerController recognizer2;
    /**
     * Pairs the config with the FeedbackPlayer; the player outlives each panel, since close
     * releases its pool and executor but keeps the object.
     */
    public final Pair session;
    /**
     * Null until start builds it and again after close, which is how start knows to build a new
     * one.
     */
    public VoicePanel panel;

    public VoiceUiController(Activity activity) {
        this.activity = activity;
        m_2 credentials = new m_2("YOUR_APP_ID", "3.22.1");

        // Mode 0 keeps the preferences private to the app.
        SharedPreferences preferences = activity.getSharedPreferences("pref_voice_ui", 0);

        VoiceConfig config = new VoiceConfig(activity);
        // The default is true when the key was never written.
        // dismissSettings later overwrites config.recognizerConfig.partialResults from the settings switch.
        boolean logStore = preferences.getBoolean("LOG_STORE", true);
        config.recognizerConfig.partialResults = logStore;
        // Both values are set before the recognizer below is built with this recognizerConfig.
        config.recognizerConfig.silenceTimeout = 12000;
        config2 = config;
        // ControllerListener is the inner class above, so failures reach this controller's panel.
        recognizer2 = new VoiceRecognizerController(activity, credentials, config.recognizerConfig, new ControllerListener());
        session = new Pair(config, new FeedbackPlayer(activity));
    }

    /**
     * Removing a runnable that is not queued has no effect, so callers need not know whether
     * either one is pending.
     */
    public final void cancelCallbacks() {
        this.handler.removeCallbacks(this.showHintRunnable);
        this.handler.removeCallbacks(this.restartRunnable);
    }

    /**
     * Tears down in this order: stop the beat, drop pending runnables, detach the root view and
     * restore orientation if attached, clear panel, stop the feedback executor, free the
     * SoundPool, then cancel a running recognizer. The recognizer step runs even when there is no
     * panel.
     */
    public final void close() {
        VoicePanel voicePanel = this.panel;
        if (voicePanel != null) {
            voicePanel.postBeat();
        }
        cancelCallbacks();
        VoicePanel voicePanel2 = this.panel;
        if (voicePanel2 != null) {
            // WindowManager rejects removing a view it does not hold, so removal and onClose
            // happen only for an attached root.
            if (voicePanel2.rootView.getParent() != null) {
                voicePanel2.windowManager.removeViewImmediate(voicePanel2.rootView);
                voicePanel2.activity.setRequestedOrientation(voicePanel2.savedOrientation);
                voicePanel2.windowListener.onClose();
            }
            this.panel = null;
            FeedbackPlayer feedbackPlayer = (FeedbackPlayer) this.session.second;
            ExecutorService executorService = feedbackPlayer.executor;
            if (executorService != null) {
                // shutdownNow interrupts running feedback tasks; nulling the field makes a second
                // close skip this step.
                executorService.shutdownNow();
                feedbackPlayer.executor = null;
            }
            // The pool release and the clearing of both id maps happen under feedbackPlayer.lock,
            // so they change together for any code holding that lock.
            synchronized (feedbackPlayer.lock) {
                SoundPool soundPool = feedbackPlayer.soundPool;
                if (soundPool != null) {
                    soundPool.release();
                    feedbackPlayer.soundPool = null;
                    feedbackPlayer.loadResults.clear();
                    feedbackPlayer.soundIds.clear();
                }
            }
        }
        if (this.recognizer2.isRunning()) {
            this.recognizer2.cancel();
        }
    }

    /**
     * Closes only when a panel exists and is attached; otherwise nothing happens, not even a
     * recognizer cancel.
     */
    public final void dismiss() {
        VoicePanel voicePanel = this.panel;
        if (voicePanel != null && voicePanel.rootView.getParent() != null) {
            close();
        }
    }

    // Plays the closing animation of the beating view, then finishes through the callback.
    public final void cancel2() {
        VoicePanel voicePanel = this.panel;
        // cancel2 does nothing unless the panel exists and its root view is attached.
        boolean isAttached = false;
        if (voicePanel != null) {
            if (voicePanel.rootView.getParent() != null) {
                isAttached = true;
            }
        }
        if (!isAttached) {
            return;
        }
        VoicePanel start = start();
        // finishCallback.onComplete runs either at once when no animation is needed or, through
        // AnimationCallbackAdapter, when the AnimatorSet ends.
        CallbackDispatcher finishCallback = new CallbackDispatcher(this, 15);
        start.beatingView.stopAnimation();

        // One update listener is shared by all three animators.
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new BeatingUpdateListener(start.beatingView, 0);
        BeatingView beatingView = start.beatingView;
        // With every duration at zero or below, nothing animates and the finish callback runs
        // synchronously, before postBeat and cancelCallbacks below.
        if (beatingView.config.animationDelay <= 0 && beatingView.config.animationDuration <= 0 && beatingView.config.vibrationDuration <= 0) {
            beatingView.animatorSet = null;
            finishCallback.onComplete();
        } else {
            // All three animators are built, but only those with a positive duration are queued.
            // For example, durations 300, 0 and 200 play the fill then the clip, 500 ms in all.
            beatingView.fillAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            beatingView.fillAnimator.setInterpolator(new LinearInterpolator());
            beatingView.fillAnimator.addUpdateListener(animatorUpdateListener);
            beatingView.fillAnimator.setDuration(beatingView.config.animationDelay);
            beatingView.arcAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            beatingView.arcAnimator.setInterpolator(new LinearInterpolator());
            beatingView.arcAnimator.addUpdateListener(animatorUpdateListener);
            beatingView.arcAnimator.setDuration(beatingView.config.animationDuration);
            beatingView.clipAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            beatingView.clipAnimator.setInterpolator(new LinearInterpolator());
            beatingView.clipAnimator.addUpdateListener(animatorUpdateListener);
            beatingView.clipAnimator.setDuration(beatingView.config.vibrationDuration);
            ArrayList<Animator> list = new ArrayList<>();
            if (beatingView.config.animationDelay > 0) {
                list.add(beatingView.fillAnimator);
            }
            if (beatingView.config.animationDuration > 0) {
                list.add(beatingView.arcAnimator);
            }
            if (beatingView.config.vibrationDuration > 0) {
                list.add(beatingView.clipAnimator);
            }
            beatingView.animatorSet = new AnimatorSet();
            beatingView.animatorSet.playSequentially(list);
            beatingView.animatorSet.addListener(new AnimationCallbackAdapter(finishCallback));
            beatingView.animatorSet.start();
        }
        // These run right after the animation starts, not when it ends.
        VoicePanel voicePanel2 = this.panel;
        if (voicePanel2 != null) {
            voicePanel2.postBeat();
        }
        cancelCallbacks();
    }

    /**
     * Returns the existing panel, or builds one: jingle ids go into the player under keys 0 to 3,
     * the panel gets config2 and copies of options and hints, and the callback, window and reset
     * listeners are installed. Changes to options and hints after this reach only a panel built
     * later.
     */
    public final VoicePanel start() {
        VoicePanel voicePanel = this.panel;
        if (voicePanel != null) {
            return voicePanel;
        }

        FeedbackPlayer feedbackPlayer = (FeedbackPlayer) this.session.second;
        VoiceConfig config = (VoiceConfig) this.session.first;
        feedbackPlayer.resourceIds.put(0, config.startJingleId);
        FeedbackPlayer feedbackPlayer2 = (FeedbackPlayer) this.session.second;
        VoiceConfig config2 = (VoiceConfig) this.session.first;
        feedbackPlayer2.resourceIds.put(3, config2.cancelJingleId);
        FeedbackPlayer feedbackPlayer3 = (FeedbackPlayer) this.session.second;
        VoiceConfig config3 = (VoiceConfig) this.session.first;
        feedbackPlayer3.resourceIds.put(1, config3.successJingleId);
        FeedbackPlayer feedbackPlayer4 = (FeedbackPlayer) this.session.second;
        VoiceConfig config4 = (VoiceConfig) this.session.first;
        feedbackPlayer4.resourceIds.put(2, config4.errorJingleId);
        VoicePanel voicePanel2 = new VoicePanel(this.activity, this.config2);
        this.panel = voicePanel2;
        final ArrayList arrayList = this.options;
        voicePanel2.options.clear();
        voicePanel2.options.addAll(arrayList);

        VoicePanel voicePanel3 = this.panel;
        final ArrayList arrayList2 = this.hints;
        voicePanel3.hints.clear();
        voicePanel3.hints.addAll(arrayList2);
        this.panel.getClass();
        // The methods read VoiceUiController.this.panel when called rather than capturing this
        // panel.
        VoicePanel.PanelCallback panelCallback = new VoicePanel.PanelCallback() {
            @Override
            public final void onFinish() {
                // Ends listening without closing: stops the beat, drops the timers and cancels a
                // running recognizer.
                VoiceUiController voiceUiController = VoiceUiController.this;
                VoicePanel voicePanel4 = voiceUiController.panel;
                if (voicePanel4 != null) {
                    voicePanel4.postBeat();
                }
                voiceUiController.cancelCallbacks();
                if (voiceUiController.recognizer2.isRunning()) {
                    voiceUiController.recognizer2.cancel();
                }
            }

            @Override
            public final void onBack() {
                VoiceUiController voiceUiController = VoiceUiController.this;
                // listener2 gets the first say; with IDLE_STATE it returns false and the panel is
                // dismissed.
                if (!voiceUiController.listener2.onMicTapped(voiceUiController)) {
                    voiceUiController.dismiss();
                }
            }

            @Override
            public final void onRetry() {
                VoiceUiController voiceUiController = VoiceUiController.this;
                // Same handling as onBack: the settings button and the back key both end up here.
                if (!voiceUiController.listener2.onMicTapped(voiceUiController)) {
                    voiceUiController.dismiss();
                }
            }

            @Override
            public final void onResult(String str) {
                VoiceUiController voiceUiController = VoiceUiController.this;
                Pair bytePair = voiceUiController.session;
                // Success only vibrates (gated by vibrationEnabled). No sound is played here.
                if (((VoiceConfig) bytePair.first).vibrationEnabled) {
                    ((FeedbackPlayer) bytePair.second).vibrate(FeedbackPlayer.VibrationPattern.SUCCESS);
                }
                // A true return leaves the panel open for the listener to act on the text.
                if (voiceUiController.listener2.onQuerySubmitted(voiceUiController, str)) {
                    return;
                }
                voiceUiController.dismiss();
            }

            @Override
            public final void onStartListening() {
                VoiceUiController voiceUiController = VoiceUiController.this;
                VoiceRecognizerController voiceRecognizerController = voiceUiController.recognizer2;
                // Ignored while the recognizer runs, so repeated taps neither restart it nor post
                // the timers again.
                if (!voiceRecognizerController.isRunning()) {
                    voiceRecognizerController.start();
                    VoicePanel start = voiceUiController.start();
                    start.reset();
                    start.fadeIn(start.textView, 0L);
                    // Earlier posts are cleared first so at most one of each is pending. The
                    // delays are in milliseconds.
                    voiceUiController.cancelCallbacks();
                    voiceUiController.handler.postDelayed(voiceUiController.showHintRunnable, voiceUiController.config2.initialSilenceTimeout);
                    // Example: with initialSilenceTimeout 3000 and maxRecordingTime 8000, the hint
                    // shows after 3 s and, with showHint set, the option rows after 8 s, unless a
                    // cancel removes them first.
                    if (voiceUiController.config2.showHint) {
                        voiceUiController.handler.postDelayed(voiceUiController.restartRunnable, voiceUiController.config2.maxRecordingTime);
                    }
                }
            }

            @Override
            public final void onRestart() {
                VoiceUiController voiceUiController = VoiceUiController.this;
                voiceUiController.getClass();
                // Shows the options at once and drops the timers, so restartRunnable cannot show
                // them a second time.
                voiceUiController.panel.showOptions();
                voiceUiController.cancelCallbacks();
            }

            @Override
            public final void onSkip() {
                VoiceUiController voiceUiController = VoiceUiController.this;
                voiceUiController.getClass();
                // listener2 hears onClose first, then the panel closes if it is attached.
                voiceUiController.listener2.onClose();
                voiceUiController.dismiss();
            }

            @Override
            public final void onSettingsOpen() {
                VoicePanel voicePanel4 = VoiceUiController.this.panel;
                voicePanel4.getClass();
                // A fresh settings layout is built from the panel's config on each open and added
                // as rootView's last child; its back button routes through ActionDispatcher with
                // the panel.
                VoiceSwitchLayout voiceSwitchLayout = new VoiceSwitchLayout(voicePanel4.activity, voicePanel4.config);
                voiceSwitchLayout.setOnBackButtonClickListener(new ActionDispatcher(voicePanel4, 9));
                // applyDimension with unit 1, dip, scales keyboardButton's elevation by the
                // display density.
                voiceSwitchLayout.setElevation(TypedValue.applyDimension(1, voicePanel4.keyboardButton.getElevation(), voicePanel4.activity.getResources().getDisplayMetrics()));
                // Setting settingsView tells BackKeyListener and dismissSettings that settings are
                // open.
                voicePanel4.settingsView = voiceSwitchLayout;
                voicePanel4.rootView.addView(voiceSwitchLayout);
            }
        };
        this.panel.getClass();
        VoicePanel voicePanel5 = this.panel;
        // From here on, every click listener made in the VoicePanel constructor reaches this
        // callback.
        voicePanel5.callback = panelCallback;

        VoicePanel.WindowListener windowListener = new VoicePanel.WindowListener() {
            @Override
            public final void onClose() {
            }

            @Override
            public final void onOpen() {
            }
        };
        voicePanel5.getClass();
        voicePanel5.windowListener = windowListener;

        VoicePanel voicePanel6 = this.panel;
        // dismissSettings reports through this bridge after the settings layout is removed.
        VoiceUiEventBridge resultListenerAdapter = new VoiceUiEventBridge(this);
        voicePanel6.getClass();
        voicePanel6.resultListener = resultListenerAdapter;
        return this.panel;
    }
}
