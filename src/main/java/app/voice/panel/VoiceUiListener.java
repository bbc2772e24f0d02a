package app.voice.panel;

/**
 * Callbacks for closing the voice UI and for query changes, submissions and mic taps.
 */
public interface VoiceUiListener {
    void onClose();
    boolean onQueryChanged(VoiceUiController voiceUiController, String text);
    boolean onQuerySubmitted(VoiceUiController voiceUiController, String text);
    boolean onMicTapped(VoiceUiController voiceUiController);
}
