package jp.co.weltalin.customlogpv.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One BCookie in memory, and the App BCookie and Shared BCookie (with its timestamp) stored in the
 * preferences. While syncing, each BCookie set is also stored as the App BCookie.
 */
public class EICookie {
	private static final String PREFERENCES = "yjpvlibrary";
	private static final String KEY_APP_BCOOKIE = "app_bcookie";
	private static final String KEY_SHARED_BCOOKIE = "shared_bcookie";
	private static final String KEY_SHARED_BCOOKIE_TIMESTAMP = "shared_bcookie_timestamp";

	private String mBCookie;
	private Context mSyncContext;

	private static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static String getSharedBCookie(Context context) {
		return getPreferences(context).getString(KEY_SHARED_BCOOKIE, null);
	}

	/**
	 * @return the Shared BCookie's timestamp, 0 when none is stored
	 */
	public static long getSharedBCookieTimestamp(Context context) {
		return getPreferences(context).getLong(KEY_SHARED_BCOOKIE_TIMESTAMP, 0L);
	}

	public static void setSharedBCookie(Context context, String sharedBCookie, long sharedBCookieTimestamp) {
		getPreferences(context).edit()
				.putString(KEY_SHARED_BCOOKIE, sharedBCookie)
				.putLong(KEY_SHARED_BCOOKIE_TIMESTAMP, sharedBCookieTimestamp)
				.apply();
	}

	public static String getAppBCookie(Context context) {
		return getPreferences(context).getString(KEY_APP_BCOOKIE, null);
	}

	public static void setAppBCookie(Context context, String bCookie) {
		getPreferences(context).edit().putString(KEY_APP_BCOOKIE, bCookie).apply();
	}

	/**
	 * Does nothing while no Shared BCookie is stored.
	 */
	public static void copySharedBCookieToAppBCookie(Context context) {
		String shared = getSharedBCookie(context);
		if (shared != null) {
			setAppBCookie(context, shared);
		}
	}

	public String getBCookie() {
		return mBCookie;
	}

	public void setBCookie(String bCookie) {
		mBCookie = bCookie;
		if (mSyncContext != null) {
			syncBcookieOnce(mSyncContext);
		}
	}

	/**
	 * Stores the BCookie held as the App BCookie; nothing while none is held.
	 */
	public void syncBcookieOnce(Context context) {
		if (mBCookie != null) {
			setAppBCookie(context, mBCookie);
		}
	}

	public void startBcookieSync(Context context) {
		mSyncContext = context.getApplicationContext();
		syncBcookieOnce(mSyncContext);
	}

	public void stopBcookieSync() {
		mSyncContext = null;
	}
}
