/*
 * Handles the back key on the panel's root view: on release it closes an open settings view, or
 * else reports onRetry and unregisters itself from rootView.
 */
package app.voice.panel;

import android.view.KeyEvent;
import android.view.View;

import voiceview.VoiceSwitchLayout;

public final class BackKeyListener implements View.OnKeyListener {
    public final VoicePanel panel;

    public BackKeyListener(VoicePanel voicePanel) {
        this.panel = voicePanel;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        VoicePanel voicePanel = this.panel;
        voicePanel.getClass();
        // Key code 4 is the back key and action 1 its release; the press itself is consumed below
        // without acting.
        if (i == 4 && keyEvent.getAction() == 1) {
            VoiceSwitchLayout voiceSwitchLayout = voicePanel.settingsView;
            if (voiceSwitchLayout != null) {
                voicePanel.dismissSettings();
                return true;
            }
            voicePanel.callback.onRetry();
            voicePanel.rootView.setOnKeyListener(null);
            return true;
        }
        // Only back key events are consumed; other keys pass through.
        return i == 4;
    }
}
