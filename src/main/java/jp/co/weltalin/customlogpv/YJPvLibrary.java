package jp.co.weltalin.customlogpv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.co.weltalin.customlogpv.lib.EICookie;
import jp.co.weltalin.customlogpv.lib.PvLibLog;
import jp.co.weltalin.customlogpv.lib.PvRequestThread;
import jp.co.weltalin.customlogpv.lib.UserAgent;

/**
 * Process-wide singleton that sends PV and NOPV requests and holds the current BCookie object.
 */
public class YJPvLibrary {
	private static final String APPLI_ID = "20259";
	private static final String APOS_PV = "pv";
	private static final String APOS_NOPV = "nopv";
	// Minimum time between two requests when the pageless interval applies
	private static final int PAGELESS_INTERVAL = 5000; // msec

	private static YJPvLibrary mInstance;

	/**
	 * -1 means no throttled request yet, so the first interval check always passes.
	 */
	private long mLastRequestTime = -1;

	private EICookie mBCookie;
	private UserAgent mUserAgent = new UserAgent();

	private YJPvRequestListener mYJPvRequestListener;
	private YJPvSharedBCookieListener mYJPvSharedBCookieListener;

	private long getCurrentTime() {
		return System.currentTimeMillis();
	}

	private YJPvLibrary() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized YJPvLibrary getInstance() {
		if (mInstance == null) {
			mInstance = new YJPvLibrary();
		}
		return mInstance;
	}

	/**
	 * Sends a PV request.
	 *
	 * @param context
	 */
	public void requestPv(final Context context, boolean applyPagelessInterval, boolean testFlg) {
		requestAd(context, APPLI_ID, APOS_PV, applyPagelessInterval, testFlg);
	}

	/**
	 * Sends a NOPV request.
	 *
	 * @param context
	 */
	public void requestNopv(final Context context, boolean testFlg) {
		// NOPV requests skip the pageless interval and never update the last request time.
		requestAd(context, APPLI_ID, APOS_NOPV, false, testFlg);
	}

	public void setExtraUAString(String str) {
		if (mUserAgent == null) {
			return;
		}
		mUserAgent.setExtraString(str);
	}

	public void clearExtraUAString() {
		if (mUserAgent == null) {
			return;
		}
		mUserAgent.clearExtraString();
	}

	/**
	 * @return BCookie, or null if none has been created
	 */
	public String getBCookie() {
		return mBCookie == null ? null : mBCookie.getBCookie();
	}

	/**
	 * @return Shared BCookie stored in the preferences
	 */
	public String getSharedBCookieFromPreferences(Context context) {
		return EICookie.getSharedBCookie(context);
	}

	/**
	 * @return timestamp of the Shared BCookie stored in the preferences
	 */
	public long getSharedBCookieTimestampFromPreferences(Context context) {
		return EICookie.getSharedBCookieTimestamp(context);
	}

	/**
	 * @return App BCookie stored in the preferences
	 */
	public String getBCookieFromPreferences(Context context) {
		return EICookie.getAppBCookie(context);
	}

	/**
	 * Copies the Shared BCookie to the App BCookie.
	 *
	 * @param context
	 */
	public void copySharedBCookieToAppBCookie(Context context) {
		EICookie.copySharedBCookieToAppBCookie(context);
	}

	/**
	 * @return User Agent, or null
	 */
	public String getUserAgent() {
		return mUserAgent == null ? null : mUserAgent.getUserAgent();
	}

	/**
	 * Stores the Shared BCookie and its timestamp and syncs it once.
	 *
	 * @param context
	 * @param sharedBCookie
	 * @param sharedBCookieTimestamp
	 */
	public void setSharedBCookieToPreferences(Context context, String sharedBCookie, long sharedBCookieTimestamp) {
		EICookie.setSharedBCookie(context, sharedBCookie, sharedBCookieTimestamp);
		// Replaces any current cookie object; the next request replaces it again.
		mBCookie = new EICookie();
		mBCookie.setBCookie(sharedBCookie);
		mBCookie.syncBcookieOnce(context);
	}

	public void setYJPvRequestListener(YJPvRequestListener listener) {
		this.mYJPvRequestListener = listener;
	}

	public void setYJPvSharedBCookieListener(YJPvSharedBCookieListener listener) {
		this.mYJPvSharedBCookieListener = listener;
	}

	/**
	 * Does nothing until a request or setSharedBCookieToPreferences has created a cookie object.
	 */
	public void startBcookieSync(Context context) {
		if (mBCookie == null) {
			return;
		}
		mBCookie.startBcookieSync(context);
	}

	public void stopBcookieSync(Context context) {
		if (mBCookie == null) {
			return;
		}
		mBCookie.stopBcookieSync();
	}

	private void requestAd(final Context context, final String appId, final String apos, boolean applyPagelessInterval, final boolean testFlg) {
		// Throttling is decided on the calling thread, so a dropped request never reaches the
		// listener.
		if(isRequestable(applyPagelessInterval) == false) {
			return;
		}

		// The test flag is global and affects all later PvLibLog output.
		PvLibLog.setTestFlg(testFlg);

		// The request itself runs on a separate thread
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// Listener start, user agent setup and cookie creation run on the main looper, in post
		// order.
		mainHandler.post(new Runnable() {
			public void run() {
				if (mYJPvRequestListener != null) {
					mYJPvRequestListener.requestStart();
				}

				mUserAgent.init(context);

				// Each request gets a new EICookie, replacing the one set by
				// setSharedBCookieToPreferences.
				mBCookie = new EICookie();

				Thread thread = new Thread(new PvRequestThread(context, appId, apos, testFlg
						, mBCookie, mUserAgent, mYJPvRequestListener, mYJPvSharedBCookieListener));
				thread.start();
			}
		});
	}

	/**
	 * Only a request that passes the check updates the last request time. E.g., last at 10000: a
	 * call at 14000 is rejected and leaves 10000, one at 15001 passes.
	 */
	private boolean isRequestable(boolean applyPagelessInterval) {
		if(applyPagelessInterval == false) {
			return true;
		}

		if(spentPagelessInterval() == false) {
			return false;
		}

		setLastRequestTime(getCurrentTime());
		return true;
	}

	private boolean spentPagelessInterval() {
		// Strictly greater: a request exactly 5000 ms after the last is rejected.
		return getCurrentTime() - getLastRequestTime() > PAGELESS_INTERVAL;
	}

	private long getLastRequestTime() {
		return mLastRequestTime;
	}

	private void setLastRequestTime(long lastRequestTime) {
		mLastRequestTime = lastRequestTime;
	}

}
