/*
 * Turns a click into one of two panel callbacks by a fixed action code: 0 calls onBack, and any
 * other value calls onRestart. VoicePanel gives code 0 to settingsButton and 1 to closeButton.
 */
package app.voice.panel;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final VoicePanel panel;

    public ActionClickListener(VoicePanel voicePanel, int i) {
        this.action = i;
        this.panel = voicePanel;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        VoicePanel voicePanel = this.panel;
        switch (action) {
            case 0:
                voicePanel.callback.onBack();
                return;
            default:
                voicePanel.callback.onRestart();
                return;
        }
    }
}
