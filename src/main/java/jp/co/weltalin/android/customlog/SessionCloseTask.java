/*
 * Stops the PageSession for a module and link pair in the shared CustomLogTracker.store and
 * reports the value that onStop returns as a dwell event. The store lock is held only while
 * finding and stopping the session, and any exception is logged rather than thrown to the
 * executor.
 */
package jp.co.weltalin.android.customlog;

public final class SessionCloseTask implements Runnable {
    public final CustomLogTracker analytics;
    public final String module;
    public final String link;

    public SessionCloseTask(CustomLogTracker analytics, String module, String link) {
        this.analytics = analytics;
        this.module = module;
        this.link = link;
    }

    @Override
    public void run() {

        try {
            Long difference = 0L;

            // セッションを停止し、その値を得る
            synchronized (CustomLogTracker.store) {
                PageSession session = CustomLogTracker.store.findSession(module, link);
                if (session != null) {
                    // A missing session leaves difference at 0, so nothing is reported.
                    difference = session.onStop();
                } else {
                    CustomLogUtils.debugWarn();
                }
            }

            // セッションの値がおかしい場合は何もしない
            if (0 == difference) {
                return;
            }

            CustomLogUtils.debugTrace();
            try {
                // Waits 100 ms before sending; an interrupt only shortens the wait.
                Thread.sleep(100);
            } catch (Exception e) {
                // do nothing
            }

            // 滞在時間をロギングする
            analytics.sendDwellEvent(module, link, difference);
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.sessionActive", e);
        }
    }
}
