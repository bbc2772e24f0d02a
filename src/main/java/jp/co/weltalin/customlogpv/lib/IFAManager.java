/*
 * Derives a hashed seed for the BCookie from a device identifier. getSeedId prefers the
 * advertising ID from PlayServices. If that is missing it uses the ANDROID_ID setting, and
 * substitutes a fixed constant when that setting is null. The chosen ID is concatenated with a
 * fixed suffix and hashed with SHA-1 into 40 hex digits. Empty input or a hashing failure yields
 * null.
 */
package jp.co.weltalin.customlogpv.lib;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.speech2.VoiceActivityEventUtil;

import java.math.BigInteger;
import java.security.MessageDigest;

public class IFAManager {

    private static final String HASHSTRING = "ysmaudid";
    private static final String ANDROID_ID_EMULATOR = "9774d56d682e549c";

    /**
     * Returns the hashed BCookie seed.
     *
     * @param Context context
     * @return Str BCookie Seed String or null
     */
    public static String getBCookieSeed(Context context) {
        String seedstr = getSeedId(context);
        if (seedstr == null) {
            return null;
        }
        return hashWithSHA1(seedstr);
    }

    private static String getAndroidId(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (isEmulator(android_id)) {
            PvLibLog.debug("ANDROID_ID is " + ANDROID_ID_EMULATOR + " (dummy)");
            android_id = ANDROID_ID_EMULATOR;
        } else {
            PvLibLog.debug("ANDROID_ID is " + android_id);
        }

        return android_id;
    }

    private static boolean isEmulator(String android_id) {
        // Only a null ANDROID_ID counts as the emulator case; an empty string passes through
        // unchanged.
        return android_id == null;
    }

    private static String getSeedId(Context context) {

        String adid = PlayServices.getAdvertisingId(context);
        // TextUtils.isEmpty covers both null and empty advertising IDs, so either one falls back
        // to ANDROID_ID.
        if (!TextUtils.isEmpty(adid)) {
            PvLibLog.debug("BCookie Seed is : Advertising ID");
            return adid;
        } else {
           PvLibLog.debug("BCookie Seed is : Android ID");
           return getAndroidId(context);
        }
    }

    private static String hashCon(String msg, String type, String format) {
        String hashString = null;
        // Null or empty input skips hashing, so the method logs and returns null.
        if(msg != null && msg.length() > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance(type);
                digest.update(msg.getBytes(), 0, msg.length());
                // Signum 1 makes BigInteger read the 20 digest bytes as unsigned, and %040x
                // zero-pads on the left, so a digest starting 0x00 0x1f prints as "001f…" and
                // keeps all 40 digits.
                hashString = String.format(format, new BigInteger(1, digest.digest()));
            } catch (Exception e) {
                PvLibLog.warn("Could not generate hash of " + msg, e);
            }
        }
        PvLibLog.debug("create hash : " + hashString);
        return hashString;
    }

    private static String hashWithSHA1(String id) {
        String s = VoiceActivityEventUtil.concatStrings(id, HASHSTRING);
        String hashedId = hashCon(s, "SHA-1", "%040x");
        PvLibLog.debug("Hashed ID is " + hashedId);
        return hashedId;
    }
}
