/*
 * Turns a click into one of two panel callbacks by a fixed action code: 0 calls onFinish, and any
 * other value calls onSettingsOpen. VoicePanel gives code 0 to beatingView and 1 to backButton.
 */
package app.voice.panel;

import android.view.View;

public final class NavClickListener implements View.OnClickListener {
    public final VoicePanel panel;

    public NavClickListener(VoicePanel voicePanel, int i) {
        this.action = i;
        this.panel = voicePanel;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        VoicePanel voicePanel = this.panel;
        switch (action) {
            case 0:
                voicePanel.callback.onFinish();
                return;
            default:
                voicePanel.callback.onSettingsOpen();
                return;
        }
    }
}
