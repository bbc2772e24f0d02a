/*
 * Job that sendAsync queues on the executor. It first calls trimToNewest on the log database with
 * the callback holder's maxItemCount, then calls EventUploader.flush. A failure while trimming is
 * caught and the flush still runs, and flush failures are caught too.
 */
package jp.co.weltalin.android.yas.core;

import callback.CallbackHolder;

public final class FlushRunnable implements Runnable {
    public final EventUploader uploader;

    public FlushRunnable(EventUploader eventUploader) {
        this.uploader = eventUploader;
    }

    @Override
    public final void run() {
        try {
            CallbackHolder callbackHolder = this.uploader.callback;
            if (callbackHolder != null) {
                try {
                    LogStore logStore = callbackHolder.logStore;
                    long maxItemCount = callbackHolder.maxItemCount;
                    logStore.getClass();
                    synchronized (DatabaseHolder.class) {
                        LogDao logDao = DatabaseHolder.logDao;
                        // Trimming is skipped for a negative maxItemCount or a null logDao.
                        if (logDao != null && maxItemCount >= 0L) {
                            logDao.trimToNewest(maxItemCount);
                        }
                    }
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
            return;
        }
        try {
            EventUploader.flush(this.uploader);
        } catch (Throwable e2) {
        }
    }
}
