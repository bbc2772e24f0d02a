package jp.co.weltalin.customlogpv;

/**
 * Told when a request has made a BCookie while no Shared BCookie was stored yet.
 */
public interface YJPvSharedBCookieListener {
	void sharedBCookieCreated(String bCookie);
}
