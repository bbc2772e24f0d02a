/*
 * Static logging wrapper that sends every message to Android's Log under one fixed tag. Each level
 * method forwards to showLog. showLog drops VERBOSE and DEBUG messages unless the test flag was
 * set through setTestFlg. It returns -1 for dropped messages or unknown levels, and otherwise
 * returns the value of the Log call.
 */
package jp.co.weltalin.customlogpv.lib;

import android.util.Log;

public class PvLibLog {
	private static final String TAG = "YJPvLibrary";
	private static final int RESULT_ERROR = -1;
	/**
	 * Static and shared by all callers, so the most recent setTestFlg call decides filtering
	 * everywhere.
	 */
	private static boolean mTestFlg;

	public static void setTestFlg(boolean testFlg) {
		PvLibLog.mTestFlg = testFlg;
	}

	private static boolean getTestFlg() {
		return mTestFlg;
	}

	public static int verbose(String msg) {
		return showLog(Log.VERBOSE, msg, null);
	}

	public static int verbose(String msg, Throwable tr) {
		return showLog(Log.VERBOSE, msg, tr);
	}

	public static int debug(String msg) {
		return showLog(Log.DEBUG, msg, null);
	}

	public static int debug(String msg, Throwable tr) {
		return showLog(Log.DEBUG, msg, tr);
	}

	public static int info(String msg) {
		return showLog(Log.INFO, msg, null);
	}

	public static int info(String msg, Throwable tr) {
		return showLog(Log.INFO, msg, tr);
	}

	public static int warn(String msg) {
		return showLog(Log.WARN, msg, null);
	}

	public static int warn(String msg, Throwable tr) {
		return showLog(Log.WARN, msg, tr);
	}

	public static int error(String msg) {
		return showLog(Log.ERROR, msg, null);
	}

	public static int error(String msg, Throwable tr){
		return showLog(Log.ERROR, msg, tr);
	}

	// Below INFO, messages are only logged when the test flag is set
	private static int showLog(int priority, String msg, Throwable tr) {
		// Log levels rise from VERBOSE to ERROR, so priority below INFO means VERBOSE or DEBUG.
		// For example, debug() with the flag false returns -1 without logging, while warn() logs
		// regardless.
		if(getTestFlg() == false && priority < Log.INFO) {
			return RESULT_ERROR;
		}

        switch(priority) {
        case Log.VERBOSE:
            // The three-argument Log methods accept a null Throwable, which the single-argument
            // wrappers pass, so they log only the message.
            return Log.v(TAG, msg, tr);
        case Log.DEBUG:
            return Log.d(TAG, msg, tr);
        case Log.INFO:
            return Log.i(TAG, msg, tr);
        case Log.WARN:
            return Log.w(TAG, msg, tr);
        case Log.ERROR:
            return Log.e(TAG, msg, tr);
        default:
            return RESULT_ERROR;
        }
	}

}
