/*
 * Writes registration metadata into the private "pushsdk" preferences file: the device's
 * ANDROID_ID, an access timestamp and the app's version code. PushRegistrar stores these after a
 * registration and compares them in checkRegistrationState to decide whether the registration is
 * still current.
 */
package push.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.task.DefaultValues;
import app.task.LogLevel;

/**
 * プッシュSDKに関するSharedPreferenceを保存する静的クラス.
 *
 */
public final class PushPreferences {

    /**
     * デバイスIDを保存する.
     *
     * @param context コンテキスト
     */
    public static void saveDeviceId(final Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences("pushsdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int defaultCode = DefaultValues.DEFAULT_CODE;
        // ANDROID_ID is stored so a later check can tell when the stored registration came from a
        // different device identity.
        editor.putString("deviceid", Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // commit writes synchronously, so the value is on disk before the method returns.
        editor.commit();
    }

    /**
     * 現在時刻を格納する.
     *
     * @param context コンテキスト
     * @param time    現在時刻
     */
    public static void saveAccessTime(final Context context, final long time) {
        SharedPreferences prefs =
                context.getSharedPreferences("pushsdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Callers in PushRegistrar pass System.currentTimeMillis(); the value is later compared
        // against a 24-hour window.
        editor.putLong("access_time", time);
        editor.commit();
    }

    /**
     * アプリのバージョンを保存する.
     *
     * @param context コンテキスト
     */
    public static void saveRegVersion(final Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences("pushsdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int defaultCode = DefaultValues.DEFAULT_CODE;
        int versionCode;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            String logMessage = exception.getMessage();
            int logLevel = LogLevel.current.value;
            // -1 marks an unknown version; checkRegistrationState treats any negative stored
            // version as not registered.
            versionCode = -1;
        }
        editor.putInt("regversion", versionCode);
        editor.commit();
    }
}
