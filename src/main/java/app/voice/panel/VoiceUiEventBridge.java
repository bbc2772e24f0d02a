package app.voice.panel;

import app.voice.animation.BeatingListener;

/**
 * Bridges panel reset and beating callbacks to the owning VoiceUiController, where finishing the
 * beat closes the controller.
 */
public final class VoiceUiEventBridge implements VoicePanel.ResetListener, BeatingListener {
    public final VoiceUiController controller;

    public VoiceUiEventBridge(VoiceUiController voiceUiController) {
        this.controller = voiceUiController;
    }

    @Override
    public final void onDone() {
        // onDone simply closes the controller and adds no state checks of its own.
        this.controller.close();
    }

    @Override
    public final void onReset() {
        // Opens the voice UI preferences; the result is not used
        this.controller.activity.getSharedPreferences("pref_voice_ui", 0);
    }
}
