package app.voice.panel;

import audio.recognition.VoiceCallback;

/**
 * Implements VoiceCallback around a single action source that is fixed at construction.
 */
public final class VoiceCallbackAdapter implements VoiceCallback {

    public final ActionSource listener;

    public VoiceCallbackAdapter(ActionSource actionSource) {
        this.listener = actionSource;
    }
}
