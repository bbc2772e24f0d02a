/*
 * Starts the PageSession for a module and link pair, creating it if it is absent, and uses its
 * start time to set the session's daily, weekly and monthly return values. Each value combines a
 * period key ("yyyyMMdd", the week's start from weekStartDate, or "yyyyMM") with the preference
 * stored under buildKey for that period, via buildReturnValue. Preference reads run outside the
 * store lock.
 */
package jp.co.weltalin.android.customlog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SessionStartTask implements Runnable {
    public final CustomLogTracker analytics;
    public final String module;
    public final String link;

    public SessionStartTask(CustomLogTracker analytics, String module, String link) {
        this.analytics = analytics;
        this.module = module;
        this.link = link;
    }

    @Override
    public void run() {

        try {
            Long timestamp = 0L;
            // セッションを取得（なければ作成）し、開始時刻を得る
            synchronized (CustomLogTracker.store) {
                PageSession session = CustomLogTracker.store.findSession(this.module, this.link);
                if (session == null) {
                    // putSession takes only the keys, so the new session is looked up again to
                    // call onStart on it.
                    CustomLogTracker.store.putSession(this.module, this.link);
                    session = CustomLogTracker.store.findSession(this.module, this.link);
                }
                timestamp = session.onStart();
            }

            // セッションの値がおかしい場合は何もしない
            if (timestamp == 0L) {
                return;
            }
            CustomLogUtils.debugTrace();

            // 日単位：セッション開始が属する日
            Date date = new Date(timestamp * 1000L);
            String dailyValue = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
            String dailyReturn  = analytics.getPreference(CustomLogTracker.buildKey('d', module, link));
            String dailyReturnValue = analytics.buildReturnValue('d', dailyValue, dailyReturn);

            synchronized (CustomLogTracker.store) {
                // The session is looked up again under the lock and skipped if it is gone, because
                // it may have changed while the lock was released; the weekly and monthly writes
                // below do the same.
                PageSession session = CustomLogTracker.store.findSession(this.module, this.link);
                if (session != null) {
                    session.dailyReturn = dailyReturnValue;
                }
            }

            String weeklyReturn  = analytics.getPreference(CustomLogTracker.buildKey('w', module, link));
            String weeklyReturnValue = analytics.buildReturnValue(
                    'w', CustomLogTracker.weekStartDate(timestamp * 1000L), weeklyReturn);

            synchronized (CustomLogTracker.store) {
                PageSession session = CustomLogTracker.store.findSession(this.module, this.link);
                if (session != null) {
                    session.weeklyReturn = weeklyReturnValue;
                }
            }

            String monthlyValue = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(date);
            String monthlyReturn  = analytics.getPreference(CustomLogTracker.buildKey('m', module, link));
            String monthlyReturnValue = analytics.buildReturnValue('m', monthlyValue, monthlyReturn);

            synchronized (CustomLogTracker.store) {
                PageSession session = CustomLogTracker.store.findSession(this.module, this.link);
                if (session != null) {
                    session.monthlyReturn = monthlyReturnValue;
                }
            }
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogAnalytics.sessionActive", e);
        }
    }
}
