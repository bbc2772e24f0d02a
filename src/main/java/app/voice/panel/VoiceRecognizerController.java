/*
 * Runs speech recognition for the voice UI. getRecognizer builds a single RecognitionController on
 * first use from the context and the two credential values, wires its callbacks to the listener
 * and caches it. start copies the recognizer config into the controller's session options, cancels
 * any earlier task under the controller lock and submits a new RecognitionTask to the controller's
 * single-thread executor. cancel marks the current task Canceled and clears it, then resets the
 * panel and plays the cancel sound and vibration as the session config allows.
 */
package app.voice.panel;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.m_2;

import app.core.callbacks.CallbackDispatcher;
import app.device.DeviceInfo;
import app.util.EventType;
import app.core.callbacks.ApiFunction;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import app.speech.SpeechRequestFactory;
import app.speech3.FeedbackPlayer;
import app.termid.PrefsTermIdStore;
import app.voice.feedback.AudioFeedbackSenderFactory;

import audio.errors.RecorderUnavailableException;
import audio.recognition.ApplicationData;
import audio.recognition.RecognitionController;
import audio.recognition.RecognizerFactory;
import audio.AudioConfig;
import audio.AudioRecorderFactory;
import audio.task.RecognitionRunnable;
import audio.task.RecognitionTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import jp.co.weltalin.android.voice.ui.RecognizerConfig;
import jp.co.weltalin.android.voice.ui.VoiceConfig;

import speech.config.RecognizerConfig2;

public final class VoiceRecognizerController {

    /**
     * Null until the first getRecognizer call, and then reused by start, cancel and isRunning.
     */
    public RecognitionController recognizer;

    public final Context context;

    public final RecognizerConfig recognizerConfig;

    public final ActionSource listener;

    /**
     * Its two values are cast to String and passed to ApplicationData when the recognizer is
     * built.
     */
    public final m_2 credentials;

    /**
     * The listener is stored as an ActionSource, but cancel casts it back to ControllerListener,
     * which holds because this constructor only accepts that type.
     */
    public VoiceRecognizerController(Context context, m_2 credentials, RecognizerConfig jPSpeechRecognizerConfig, VoiceUiController.ControllerListener controllerListener) {
        this.context = context;
        this.credentials = credentials;
        this.recognizerConfig = jPSpeechRecognizerConfig;
        this.listener = controllerListener;
    }

    /**
     * A new Handler on the context's main looper is created for each call, so the runnable runs
     * later on the main thread and never inline.
     */
    public static void postToMainThread(VoiceRecognizerController voiceRecognizerController, Runnable runnable) {
        new Handler(voiceRecognizerController.context.getMainLooper()).post(runnable);
    }

    /**
     * Lazy construction means any caller, isRunning included, can trigger the full build of
     * recorder, request and feedback factories on first use.
     */
    public final RecognitionController getRecognizer() {
        if (this.recognizer == null) {
            ApplicationData applicationData = new ApplicationData((String) this.credentials.a, (String) this.credentials.b);
            Context context = this.context;
            // The session options start empty here, and start overwrites them before each run.
            RecognizerConfig2 sessionOptions = new RecognizerConfig2(null);
            AudioConfig audioConfig = new AudioConfig(0);
            DeviceInfo deviceInfo = new DeviceInfo(context);
            AudioRecorderFactory recorderFactory = new AudioRecorderFactory(context, audioConfig);
            SpeechRequestFactory requestFactory = new SpeechRequestFactory(deviceInfo);
            PrefsTermIdStore termIdStore = new PrefsTermIdStore(context);
            AudioFeedbackSenderFactory feedbackSenderFactory = new AudioFeedbackSenderFactory(deviceInfo);
            RecognizerFactory recognizerFactory = new RecognizerFactory(applicationData, sessionOptions, requestFactory, termIdStore, feedbackSenderFactory, deviceInfo);
            // Results are delivered through the context's main executor, while start runs tasks on
            // the controller's own single-thread executor.
            Executor mainExecutor = ContextCompat.getMainExecutor(context);
            RecognitionController controller = new RecognitionController(recorderFactory, recognizerFactory, mainExecutor);
            ActionSource actionSource = this.listener;
            // Four callbacks are set on the controller. The voice and recognizer adapters and the
            // ApiFunction share the listener, and the CallbackDispatcher holds this controller.
            controller.pendingCallback = new VoiceCallbackAdapter(actionSource);
            controller.audioFormat = new ApiFunction(actionSource, 16);
            controller.resultCallback = new RecognizerCallbackAdapter(this, actionSource);
            controller.levelMeter = new CallbackDispatcher(this, 14);
            this.recognizer = controller;
        }
        return this.recognizer;
    }

    /**
     * True only while a current task exists and its status is Running; a canceled or cleared task
     * gives false.
     */
    public final boolean isRunning() {
        RecognitionTask task = getRecognizer().stateMachine;
        return task != null && task.state.status == RecognitionTask.TaskStatus.Running;
    }

    /**
     * Status changes happen under the controller lock and then the task's state lock, the same
     * order start uses.
     */
    public final void cancel() {
        RecognitionController controller = this.getRecognizer();
        synchronized (controller) {
            RecognitionTask task = controller.stateMachine;
            if (task != null) {
                synchronized (task.state) {
                    RecognitionTask.State state = task.state;
                    state.status = RecognitionTask.TaskStatus.Canceled;
                }
            }

            // The task is cleared even when it was null, so isRunning reports false afterward.
            controller.stateMachine = null;
        }

        // This cast relies on the constructor having received a ControllerListener.
        VoiceUiController voiceUiController = ((VoiceUiController.ControllerListener) this.listener).controller;
        voiceUiController.start().postBeat();

        Pair session = voiceUiController.session;
        // Sound and vibration are checked separately, so either, both or neither can play for the
        // CANCEL pattern.
        boolean soundEnabled = ((VoiceConfig) session.first).soundEnabled;
        FeedbackPlayer.VibrationPattern vibrationPattern = FeedbackPlayer.VibrationPattern.CANCEL;
        if (soundEnabled) {
            ((FeedbackPlayer) session.second).playSound(vibrationPattern);
        }

        Pair session2 = voiceUiController.session;
        if (((VoiceConfig) session2.first).vibrationEnabled) {
            ((FeedbackPlayer) session2.second).vibrate(vibrationPattern);
        }

        // The panel returns to idle, and with autoStart its icon's running animation is cancelled
        // and its horizontal offset reset to 0.
        VoicePanel orCreateView = voiceUiController.start();
        orCreateView.showIdle();
        if (orCreateView.config.autoStart) {
            View view = orCreateView.iconView;
            view.animate().cancel();
            view.setTranslationX(0.0F);
        }

        // Options are shown again only if the user has already entered something.
        if (orCreateView.hasUserInput()) {
            orCreateView.showOptions();
        }
    }

    /**
     * Throws RecorderUnavailableException when the permission check fails, and in that case the
     * previous task is already marked Canceled but stays in stateMachine.
     */
    public final void start() {
        RecognitionController recognizer = getRecognizer();
        RecognizerConfig jPSpeechRecognizerConfig = this.recognizerConfig;
        RecognizerConfig2 cVar = recognizer.sessionOptions;
        int textNormalizer;
        // Recognition mode maps by ordinal: 1 gives normalizer 2, 2 gives 3 and any other gives 1.
        // For example, a mode with ordinal 2 sets textNormalizer to 3.
        switch (EventType.ordinal(jPSpeechRecognizerConfig.recognitionMode)) {
            case 1:
                textNormalizer = 2;
                break;
            case 2:
                textNormalizer = 3;
                break;
            default:
                textNormalizer = 1;
                break;
        }
        cVar.textNormalizer = textNormalizer;
        int recognizeDomain;
        // Result format ordinals 2 and 3 give domain 2, 4 and 5 give domain 3, and all others give
        // 1. For example, ordinal 5 sets recognizeDomain to 3.
        switch (EventType.ordinal(jPSpeechRecognizerConfig.resultFormat)) {
            case 2:
            case 3:
                recognizeDomain = 2;
                break;
            case 4:
            case 5:
                recognizeDomain = 3;
                break;
            default:
                recognizeDomain = 1;
                break;
        }
        cVar.recognizeDomain = recognizeDomain;
        // Fields are copied as assigned: partialResults goes to logStore and continuousMode to
        // muteMusicInRecognizing. Continuous is set only for input type 2, and ngFilter for any
        // punctuation mode except 1.
        cVar.timeoutMillis = jPSpeechRecognizerConfig.silenceTimeout;
        cVar.logStore = jPSpeechRecognizerConfig.partialResults;
        cVar.continuous = jPSpeechRecognizerConfig.inputType == 2;
        cVar.muteMusicInRecognizing = jPSpeechRecognizerConfig.continuousMode;
        cVar.ngFilter = jPSpeechRecognizerConfig.punctuationMode != 1;
        cVar.userDictionary = null;

        RecognitionController controller = getRecognizer();
        // The controller lock keeps cancelling the old task, creating the new one and swapping
        // stateMachine a single step against a concurrent cancel.
        synchronized (controller) {
            // Cancel a task that is still going before starting a new one
            RecognitionTask previous = controller.stateMachine;
            if (previous != null) {
                synchronized (previous.state) {
                    RecognitionTask.State state = previous.state;
                    state.status = RecognitionTask.TaskStatus.Canceled;
                }
            }
            try {
                controller.dataSourceHolder.d().checkPermission();
            } catch (IllegalStateException e) {
                // An IllegalStateException from the permission check is turned into
                // RecorderUnavailableException before any new task exists.
                throw new RecorderUnavailableException();
            }
            int taskCount = RecognitionTask.taskCount;
            ExecutorService executor = controller.singleThreadExecutor;
            RecognitionTask task = new RecognitionTask(executor);
            RecognitionController.TaskCallback callback = controller.new TaskCallback();
            RecognitionTask.State state = task.state;
            // A new task starts as New, so it is marked Running before it is handed to the
            // executor. A task in any other state would be stored without being run.
            if (state.status == RecognitionTask.TaskStatus.New) {
                state.status = RecognitionTask.TaskStatus.Running;
                executor.execute(new RecognitionRunnable(callback, task));
            }
            // The new task replaces the previous one even though the previous one only had its
            // status set to Canceled.
            controller.stateMachine = task;
        }
    }
}
