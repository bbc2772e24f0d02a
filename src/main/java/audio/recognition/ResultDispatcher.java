/*
 * Applies one RecognizeResult to the voice UI on run, with the constructor's third argument
 * choosing the branch. With 0 the result is handled as final. It chooses which text to show and
 * which to hand to the listener, and calls onFailure when the shown text is empty or made only of
 * dots. Otherwise it shows the text, plays the configured success sound or vibration, may convert
 * the text on a worker thread, and passes it to the query listener. Any other value treats the
 * result as an update and only refreshes the text view. Each branch does nothing when its owner
 * callback is null.
 */
package audio.recognition;

import android.text.TextUtils;
import android.widget.TextView;

import app.speech3.FeedbackPlayer;
import app.speech3.FeedbackPlayer.VibrationPattern;
import app.voice.panel.VoiceCallbackAdapter;
import app.voice.panel.VoiceTextTask;
import app.voice.panel.VoiceUiController;
import app.voice.panel.VoiceUiController.ControllerListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.weltalin.android.voice.ui.VoiceConfig;

import androidx.core.util.Pair;

import app.util.EventType;

import app.core.callbacks.ApiFunction;
import kotlin.jvm.internal.Intrinsics;

public final class ResultDispatcher implements Runnable {
    /**
     * Selects the branch in run: 0 for the final-result path, anything else for the text-only
     * path.
     */
    public final int getVideoLoopInterval;
    public final RecognitionController owner;
    public final RecognizeResult result;

    public ResultDispatcher(RecognitionController owner, RecognizeResult result, int getVideoLoopInterval) {

        this.getVideoLoopInterval = getVideoLoopInterval;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        RecognizeResult result = this.result;
        RecognitionController owner = this.owner;

        switch (this.getVideoLoopInterval) {

            case 0: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(result, "$result");
                // The final-result path depends on pendingCallback; when it is null the result is
                // dropped.
                VoiceCallback pendingCallback = owner.pendingCallback;
                if (pendingCallback != null) {
                    ControllerListener currentSession =
                            (ControllerListener) ((VoiceCallbackAdapter) pendingCallback).listener;
                    // Pending controller callbacks are cancelled before the UI is changed.
                    currentSession.controller.cancelCallbacks();
                    VoiceUiController ui = currentSession.controller;
                    int intentType = ui.config2.recognizerConfig.recognitionMode;

                    // resultText goes to the listener, displayText is shown on screen
                    String resultText = result.filteredResult;
                    String displayText = result.result;
                    if (resultText == null) {
                        resultText = displayText;
                    }
                    // Mode 1 swaps the texts, so the listener gets the raw text and the screen
                    // shows the filtered one. Mode 2 uses the filtered text for both, and any
                    // other mode uses the raw text for both. For example, with filtered "hello"
                    // and raw "hello." in mode 1, the listener gets "hello." and the screen shows
                    // "hello".
                    int mode = EventType.resolve(intentType);
                    if (mode != 1) {
                        if (mode != 2) {
                            resultText = displayText;
                        } else {
                            displayText = resultText;
                        }
                    } else {
                        String swap = resultText;
                        resultText = displayText;
                        displayText = swap;
                    }

                    // Text made only of dots counts as no text
                    boolean hasText = false;
                    // For example, "..." and "" both leave hasText false, while "a." sets it.
                    if (!TextUtils.isEmpty(displayText)) {
                        for (char character : displayText.toCharArray()) {
                            if (character != '.') {
                                hasText = true;
                                break;
                            }
                        }
                    }

                    if (!hasText) {
                        currentSession.onFailure();
                    } else {
                        ui.start().hideOptions();
                        TextView resultView = ui.start().textView;
                        // A running animation is cleared and the view's offset and alpha are reset
                        // so the new text appears in place and fully visible.
                        if (resultView.getAnimation() != null) {
                            resultView.clearAnimation();
                            resultView.setTranslationY(0.0F);
                            resultView.setAlpha(1.0F);
                        }
                        resultView.setText(displayText);
                        Pair session = ui.session;
                        // Sound and vibration are toggled independently by the session's config,
                        // and both use the SUCCESS pattern.
                        boolean playSound = ((VoiceConfig) session.first).soundEnabled;
                        VibrationPattern pattern = VibrationPattern.SUCCESS;
                        if (playSound) {
                            ((FeedbackPlayer) session.second).playSound(pattern);
                        }
                        if (((VoiceConfig) session.first).vibrationEnabled) {
                            ((FeedbackPlayer) session.second).vibrate(pattern);
                        }

                        // Conversion is skipped for empty text, which can happen when only the
                        // shown text had content.
                        if (ui.config2.recognizerConfig.endOfSpeechDetection && !resultText.isEmpty()) {
                            // get() blocks the calling thread until the conversion task ends;
                            // shutting the executor down in finally lets its single thread finish
                            // either way.
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            try {
                                resultText = (String) service.submit(new VoiceTextTask(ui, resultText)).get();
                            } catch (Exception e) {
                                // keeps the unconverted text
                            } finally {
                                service.shutdown();
                            }
                        }

                        // When the listener returns false, the controller's cancel2 is invoked.
                        if (!ui.listener2.onQueryChanged(ui, resultText)) {
                            ui.cancel2();
                        }
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(result, "$result");
                // The update path uses the owner's audioFormat callback instead of pendingCallback
                // and does not cancel callbacks or give feedback.
                ApiFunction apiFunction = owner.audioFormat;
                if (apiFunction != null) {
                    VoiceUiController ui = ((ControllerListener) apiFunction.source).controller;
                    int intentType = ui.config2.recognizerConfig.recognitionMode;

                    String filteredText = result.filteredResult;
                    String displayText = result.result;
                    if (filteredText == null) {
                        filteredText = displayText;
                    }
                    int mode = EventType.resolve(intentType);
                    // Here modes 1 and 2 both show the filtered text, falling back to the raw
                    // text, and other modes show the raw text.
                    if (mode == 1 || mode == 2) {
                        displayText = filteredText;
                    }

                    TextView resultView = ui.start().textView;
                    if (resultView.getAnimation() != null) {
                        resultView.clearAnimation();
                        resultView.setTranslationY(0.0F);
                        resultView.setAlpha(1.0F);
                    }
                    resultView.setText(displayText);
                }
                return;
            }
        }
    }
}
