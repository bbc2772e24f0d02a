/*
 * Turns a click into one of two panel callbacks by a fixed action code: 0 calls onStartListening,
 * and any other value calls onSkip. VoicePanel gives code 0 to keyboardButton and 1 to helpButton.
 */
package app.voice.panel;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final VoicePanel panel;

    public RetryClickListener(VoicePanel voicePanel, int i) {
        this.action = i;
        this.panel = voicePanel;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        VoicePanel voicePanel = this.panel;
        switch (action) {
            case 0:
                voicePanel.callback.onStartListening();
                return;
            default:
                voicePanel.callback.onSkip();
                return;
        }
    }
}
