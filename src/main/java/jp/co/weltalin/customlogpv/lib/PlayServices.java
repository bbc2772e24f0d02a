package jp.co.weltalin.customlogpv.lib;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The advertising ID through Google Play services.
 */
public class PlayServices {

	/**
	 * @return the advertising ID, or null when Play services cannot give one (or on the main thread)
	 */
	public static String getAdvertisingId(Context context) {
		try {
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
			return info == null ? null : info.getId();
		} catch (Exception e) {
			PvLibLog.debug("Advertising ID is not available", e);
			return null;
		}
	}
}
