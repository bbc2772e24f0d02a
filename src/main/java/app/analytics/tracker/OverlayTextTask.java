/*
 * Posted to the main looper by checkVisibility to write the status text into the overlay's text
 * view. It returns when the overlay has been removed, as after a pause, and prints any failure
 * instead of rethrowing it.
 */
package app.analytics.tracker;

import android.view.View;
import android.widget.TextView;

public final class OverlayTextTask implements Runnable {
    public final ViewImpressionTracker tracker;
    public final String text;

    public OverlayTextTask(ViewImpressionTracker viewImpressionTracker, String str) {
        this.tracker = viewImpressionTracker;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            View overlayView = this.tracker.overlayView;
            if (overlayView == null) {
                return;
            }
            ((TextView) overlayView.findViewById(2131297763)).setText(this.text);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
