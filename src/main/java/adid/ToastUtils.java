package adid;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.classification.ReviewPrefs;
import app.crypto.ByteCipher;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

/**
 * Toasts, the cached own profile, the counters behind the review request, and the stored AES key
 * of the secure preferences.
 */
public final class ToastUtils {

    public static ToastUtils instance;

    /** The own profile as last loaded, and when (ms); 0 marks it expired. */
    public static MyProfile cachedProfile;
    public static long profileCachedAt;

    /** Preferences holding the AES key, wrapped by the cipher it was saved with. */
    private static final String KEY_PREFS = "92f758baf7763fc017f305c763b590483a3d9dea19fd5702e668911d903447d4";
    private static final String KEY_SECRET = "secret_key";

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public static void show(int duration, String message) {
        Toast.makeText(PartnerApplication.instance, message, duration).show();
    }

    public static void showToast(int duration, String message) {
        show(duration, message);
    }

    // Own profile cache

    public static void cacheProfile(MyProfile profile) {
        cachedProfile = profile.clone();
        profileCachedAt = System.currentTimeMillis();
    }

    public static void saveProfile(MyProfile profile) {
        cacheProfile(profile);
    }

    // Review request counters

    /**
     * Counts one event for the review request conditions (Reviews.Conditions): 1 a like sent
     * (nice_count), 2 a smile (smile_count), 3 a message (messages_count).
     */
    public static void logEvent(int kind) {
        String key;
        switch (kind) {
            case 1:
                key = "nice_count";
                break;
            case 2:
                key = "smile_count";
                break;
            case 3:
                key = "messages_count";
                break;
            default:
                return;
        }
        SharedPreferences prefs = ReviewPrefs.prefs;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public static void showFeedback(int kind) {
        logEvent(kind);
    }

    public static void showMessage(int kind) {
        logEvent(kind);
    }

    // Advertising id

    /** The device's advertising id, or null when Play services cannot give one. Not on the main thread. */
    public String getAdvertisingId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the user limits ad tracking, or null when Play services cannot tell. */
    public static Boolean isLimitAdTracking(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled();
        } catch (Exception e) {
            return null;
        }
    }

    // AES key of the secure preferences

    /** The saved AES key unwrapped with cipher, or null when none is saved or it cannot be read. */
    public static SecretKey loadSecretKey(Context context, ByteCipher cipher) {
        String saved = context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE).getString(KEY_SECRET, null);
        if (saved == null) {
            return null;
        }
        byte[] bytes = cipher.decryptBase64(saved);
        return bytes == null ? null : new SecretKeySpec(bytes, "AES");
    }

    public static void saveSecretKey(Context context, ByteCipher cipher, SecretKey key) {
        String wrapped = cipher.encryptToBase64(key.getEncoded());
        context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SECRET, wrapped).apply();
    }
}
