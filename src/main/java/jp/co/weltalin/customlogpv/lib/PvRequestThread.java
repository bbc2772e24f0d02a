package jp.co.weltalin.customlogpv.lib;

import android.content.Context;

import jp.co.weltalin.customlogpv.YJPvRequestListener;
import jp.co.weltalin.customlogpv.YJPvSharedBCookieListener;

/**
 * One PV or NOPV request. The BCookie is the App BCookie stored, else one made from the hashed
 * BCookie seed (IFAManager) and stored. A BCookie made while no Shared BCookie is stored is handed
 * to the shared listener. The request listener hears the end with the BCookie.
 */
public class PvRequestThread implements Runnable {
	private final Context mContext;
	private final String mAppId;
	private final String mApos;
	private final boolean mTestFlg;
	private final EICookie mBCookie;
	private final UserAgent mUserAgent;
	private final YJPvRequestListener mRequestListener;
	private final YJPvSharedBCookieListener mSharedBCookieListener;

	public PvRequestThread(Context context, String appId, String apos, boolean testFlg, EICookie bCookie,
			UserAgent userAgent, YJPvRequestListener requestListener, YJPvSharedBCookieListener sharedBCookieListener) {
		mContext = context.getApplicationContext();
		mAppId = appId;
		mApos = apos;
		mTestFlg = testFlg;
		mBCookie = bCookie;
		mUserAgent = userAgent;
		mRequestListener = requestListener;
		mSharedBCookieListener = sharedBCookieListener;
	}

	@Override
	public void run() {
		PvLibLog.debug("request appid=" + mAppId + " apos=" + mApos + " test=" + mTestFlg + " ua=" + mUserAgent.getUserAgent());
		String bCookie = EICookie.getAppBCookie(mContext);
		boolean created = false;
		if (bCookie == null) {
			bCookie = IFAManager.getBCookieSeed(mContext);
			if (bCookie != null) {
				EICookie.setAppBCookie(mContext, bCookie);
				created = true;
			}
		}
		mBCookie.setBCookie(bCookie);
		if (created && EICookie.getSharedBCookie(mContext) == null && mSharedBCookieListener != null) {
			mSharedBCookieListener.sharedBCookieCreated(bCookie);
		}
		if (mRequestListener != null) {
			mRequestListener.requestEnd(bCookie);
		}
	}
}
