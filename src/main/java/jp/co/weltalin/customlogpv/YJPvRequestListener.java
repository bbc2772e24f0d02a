package jp.co.weltalin.customlogpv;

/**
 * Told when a PV or NOPV request starts and when it has ended with the BCookie it left (null
 * when none could be had).
 */
public interface YJPvRequestListener {
	void requestStart();

	void requestEnd(String bCookie);
}
