/*
 * Runs one of two BeatingView actions when posted to a view's queue: code 0 stops the animation,
 * and any other code sets beating and animates rings 0 and 1. VoicePanel.postBeat posts it with
 * code 0.
 */
package app.voice.panel;

import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;

public final class BeatingRunnable implements Runnable {
    public final BeatingView beatingView;

    public BeatingRunnable(BeatingView beatingView, int i) {
        this.action = i;
        this.beatingView = beatingView;
    }

    public final int action;

    @Override
    public final void run() {
        BeatingView voiceBeatingView = this.beatingView;
        switch (action) {
            case 0:
                voiceBeatingView.stopAnimation();
                return;
            default:
                voiceBeatingView.beating = true;
                voiceBeatingView.animateRing(0);
                voiceBeatingView.animateRing(1);
                return;
        }
    }
}
