/*
 * Runs one of several UI tasks, chosen by the integer code stored with it, against a single stored
 * target object. The task may refresh an activity's options menu, reload footprints, swipe the top
 * best-match card, start the voice panel with its start feedback, or report a recognition failure.
 * Any code other than 0, 7, 8 and 9 takes the failure path. The runtime type of the target must
 * match the code, because each branch casts it directly and a mismatch throws ClassCastException.
 */
package androidx.activity;

import android.view.animation.DecelerateInterpolator;

import app.bestmatch.BestMatchFragment;
import app.cardstack.SwipeDirection;
import app.cardstack.SwipeSetting;
import app.speech3.FeedbackPlayer;
import app.voice.panel.ActionSource;
import app.voice.panel.BeatingRunnable;
import app.voice.panel.VoiceCallbackAdapter;
import app.voice.panel.VoicePanel;
import app.voice.panel.VoiceUiController;
import app.voice.panel.VoiceUiController.ControllerListener;
import audio.recognition.RecognitionController;
import audio.recognition.VoiceCallback;
import jp.co.weltalin.android.partnerofficial.activity.menu.FootprintListActivity;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackLayoutManager;
import jp.co.weltalin.android.voice.ui.VoiceConfig;
import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;
import androidx.core.util.Pair;

/**
 * Both fields are final, so a posted instance always runs the task chosen when it was built.
 */
public final class b_2 implements Runnable {
    public final int f;
    public final Object g;

    /**
     * The target comes first and the code second, the reverse of the field order; a code without
     * its own case needs a RecognitionController as the target.
     */
    public b_2(Object obj, int i) {
        this.f = i;
        this.g = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.f;
        Object obj = this.g;
        // f selects the task to run, g is the object it acts on
        switch (i) {
            case 0:
                ((ComponentActivity) obj).invalidateOptionsMenu();
                return;
            case 7:
                ((FootprintListActivity) obj).requestFootprints();
                return;
            case 8:
                BestMatchFragment fragment = (BestMatchFragment) obj;
                // The task can run after the fragment has left the resumed state, and in that case
                // it does nothing.
                if (fragment.isResumed()) {
                    ExtendCardStackLayoutManager layoutManager = fragment.layoutManager;
                    // The setting is created once and cached on the fragment, so later runs reuse
                    // the same instance: right direction, second argument 3 and a decelerating
                    // interpolator.
                    if (fragment.primarySwipeHelper == null) {
                        fragment.primarySwipeHelper = new SwipeSetting(SwipeDirection.Right, 3, new DecelerateInterpolator());
                    }
                    SwipeSetting swipeSetting = fragment.primarySwipeHelper;
                    // The setting is installed on the layout manager just before swipe() is
                    // triggered, so this swipe uses it even if another setting was stored earlier.
                    layoutManager.setting.swipeAnimationSetting = swipeSetting;
                    fragment.cardStackView.swipe();
                }
                return;
            case 9:
                // The target is cast through ActionSource to ControllerListener to reach its
                // controller; a target of any other type throws ClassCastException here.
                VoiceUiController controller = ((ControllerListener) ((ActionSource) obj)).controller;
                // The session pair holds a VoiceConfig as first and a FeedbackPlayer as second, as
                // the casts below require.
                Pair feedback = controller.session;
                // Sound and vibration are gated separately; both use the START pattern.
                boolean soundEnabled = ((VoiceConfig) feedback.first).soundEnabled;
                FeedbackPlayer.VibrationPattern startPattern = FeedbackPlayer.VibrationPattern.START;
                if (soundEnabled) {
                    ((FeedbackPlayer) feedback.second).play(startPattern);
                }
                Pair currentFeedback = controller.session;
                if (((VoiceConfig) currentFeedback.first).vibrationEnabled) {
                    ((FeedbackPlayer) currentFeedback.second).vibrate(startPattern);
                }
                // The beat animation is posted to the view's own queue, and only when
                // config.autoStart is set.
                VoicePanel panel = controller.start();
                if (panel.config.autoStart) {
                    BeatingView beatingView = panel.beatingView;
                    beatingView.post(new BeatingRunnable(beatingView, 1));
                }
                return;
            default:
                // Here the target must be a RecognitionController, since every code other than 0,
                // 7, 8 and 9 ends up in this branch.
                RecognitionController recognitionController = (RecognitionController) obj;
                VoiceCallback voiceCallback = recognitionController.pendingCallback;
                // With no pending callback there is no listener to notify, and the task ends
                // without any effect.
                if (voiceCallback != null) {
                    ControllerListener controllerListener = (ControllerListener) ((VoiceCallbackAdapter) voiceCallback).listener;
                    // Pending callbacks are cancelled before the beat is posted and the failure
                    // feedback and hint are shown.
                    controllerListener.controller.cancelCallbacks();
                    VoiceUiController voiceUiController = controllerListener.controller;
                    voiceUiController.start().postBeat();
                    Pair failureFeedback = voiceUiController.session;
                    boolean failureSoundEnabled = ((VoiceConfig) failureFeedback.first).soundEnabled;
                    // The FAILURE pattern goes through the same separate sound and vibration
                    // checks that case 9 applies to START.
                    FeedbackPlayer.VibrationPattern failurePattern = FeedbackPlayer.VibrationPattern.FAILURE;
                    if (failureSoundEnabled) {
                        ((FeedbackPlayer) failureFeedback.second).play(failurePattern);
                    }
                    if (((VoiceConfig) failureFeedback.first).vibrationEnabled) {
                        ((FeedbackPlayer) failureFeedback.second).vibrate(failurePattern);
                    }
                    VoicePanel voicePanel = voiceUiController.start();
                    VoiceConfig voiceConfig = voicePanel.config;
                    // The error resource id and text are passed together; VoiceConfig.applyHint
                    // decides which one the text view shows.
                    int resId = voiceConfig.errorResId;
                    String text = voiceConfig.errorText;
                    VoiceConfig.applyHint(voicePanel.textView, resId, text);
                    // The panel is reset and shown only after the error hint has been applied to
                    // its text view.
                    voicePanel.resetAndShow();
                    return;
                }
                return;
        }
    }
}
