package jp.co.weltalin.android.customlog;

/**
 * Listener of the deprecated setPublishListenerSsv1, which no longer calls it.
 */
public interface CustomLogPublishListener {
}
