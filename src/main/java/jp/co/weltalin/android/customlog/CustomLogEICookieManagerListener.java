package jp.co.weltalin.android.customlog;

import jp.co.weltalin.customlogpv.YJPvRequestListener;

/**
 * Told when an EI cookie request starts and ends.
 */
public interface CustomLogEICookieManagerListener extends YJPvRequestListener {
}
