package app.voice.panel;

import audio.recognition.RecognizerCallback;

/**
 * Implements RecognizerCallback while holding the recognizer controller and the action source,
 * both fixed at construction and never reassigned.
 */
public final class RecognizerCallbackAdapter implements RecognizerCallback {

    public final ActionSource listener;

    public final VoiceRecognizerController controller;

    public RecognizerCallbackAdapter(VoiceRecognizerController voiceRecognizerController, ActionSource actionSource) {
        this.controller = voiceRecognizerController;
        this.listener = actionSource;
    }
}
