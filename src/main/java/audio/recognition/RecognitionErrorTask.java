package audio.recognition;

import app.voice.panel.VoiceCallbackAdapter;

/**
 * Tells the voice panel that recognition failed; run on the controller's callback executor.
 */
public final class RecognitionErrorTask implements Runnable {
    public final RecognitionController controller;
    public final RecognizerException error;

    public RecognitionErrorTask(RecognitionController controller, RecognizerException error) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        VoiceCallback callback = controller.pendingCallback;
        if (callback != null) {
            ((VoiceCallbackAdapter) callback).listener.onFailure();
        }
    }
}
