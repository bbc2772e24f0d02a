package jp.co.weltalin.android.customlog;

/**
 * Runs once after start: fills the common data, records the first launch and opens the log
 * buffer (the database, else memory).
 */
public final class InitTask implements Runnable {
    public final CustomLogPrivate sdk;

    public InitTask(CustomLogPrivate sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            sdk.settings.initCommonData();
            CustomLogUtils.initSharedBCookie(sdk.appContext);
            CustomLogPrivate.recordFirstLaunch(sdk);
            SQLiteEventBuffer buffer = new SQLiteEventBuffer(sdk.maxDatabaseBufferRows);
            if (buffer.isAvailable()) {
                sdk.logQueue = buffer;
            } else {
                buffer.detachBuffer();
            }
        } catch (Throwable e) {
            CustomLogUtils.logException("CustomLogPrivate.InitTask", e);
        }
    }
}
