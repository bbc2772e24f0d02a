/*
 * Runnable posted to the main thread that fills the two rects through computeVisibleRect and then
 * releases the latch, letting the thread blocked in collectImpressions continue.
 */
package app.analytics.tracker;

import android.graphics.Rect;
import android.view.View;

import java.util.concurrent.CountDownLatch;

public final class VisibleRectTask implements Runnable {
    public final ImpressionTracker tracker;
    public final View view;
    public final Rect viewRect;
    public final Rect visibleRect;
    public final CountDownLatch latch;

    public VisibleRectTask(ImpressionTracker tracker, View view, Rect rect, Rect rect2, CountDownLatch countDownLatch) {
        this.tracker = tracker;
        this.view = view;
        this.viewRect = rect;
        this.visibleRect = rect2;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        // The count-down follows the catch-all block, so the waiting thread is released even when
        // measuring throws; the rects may then be empty or only partly set.
        CountDownLatch serchLatch = this.latch;
        try {
            ImpressionTracker.computeVisibleRect(this.tracker, this.view, this.viewRect, this.visibleRect);
        } catch (Throwable e) {
            // measurement failures are ignored; the waiting thread is released below
        }
        serchLatch.countDown();
    }
}
