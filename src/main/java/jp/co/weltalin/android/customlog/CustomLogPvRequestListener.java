package jp.co.weltalin.android.customlog;

import jp.co.weltalin.customlogpv.YJPvRequestListener;

/**
 * Told when a PV request starts and ends.
 */
@Deprecated
public interface CustomLogPvRequestListener extends YJPvRequestListener {
}
