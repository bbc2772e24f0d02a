package jp.co.weltalin.customlogpv.lib;

import android.content.Context;

/**
 * The User Agent sent with requests: the system's HTTP agent, plus an extra string when set.
 */
public class UserAgent {
	private String mUserAgent;
	private String mExtraString;

	public void init(Context context) {
		mUserAgent = System.getProperty("http.agent");
	}

	public void setExtraString(String str) {
		mExtraString = str;
	}

	public void clearExtraString() {
		mExtraString = null;
	}

	/**
	 * @return the User Agent, or null before init
	 */
	public String getUserAgent() {
		if (mUserAgent == null) {
			return null;
		}
		return mExtraString == null || mExtraString.length() == 0 ? mUserAgent : mUserAgent + " " + mExtraString;
	}
}
