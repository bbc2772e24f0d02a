/*
 * Builds the device and app parameter map that sendEvent merges into every logged event. Library
 * name and version, model, SDK level, language and the user-agent fields are always present. With
 * a context, it adds package id, app label, version name, screen size, orientation and
 * connectivity, plus connection and mobile network types when they can be determined. Values that
 * cannot be found are either left out or set to an empty string.
 */
package app.tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public final class DeviceInfo {

    /**
     * Static settings read on every call, so a change applies to the next event built.
     */
    public static boolean userAgentInfoEnabled;
    public static String userAgentId;

    public static HashMap<String, Object> buildDeviceParams(final Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("lsn", "YASYahooAnalyticsLogger-Android");
        params.put("lsv", "2.4.1");

        // Uses the static finals declared below, which are set when the class loads, before this
        // method can run.
        params.put("mdi", DeviceInfo.deviceModel);
        params.put("ds", "app");
        params.put("al", DeviceInfo.androidVersion);

        String locale = Locale.getDefault().getLanguage();
        params.put("ul", TextUtils.isEmpty(locale) ? "" : locale);

        params.put("uaui", userAgentInfoEnabled);
        params.put("aui", userAgentId);
        // HashMap keeps this key with a null value, but sendEvent skips null values, so mti never
        // reaches the log.
        params.put("mti", null);

        // Without a context, only the fields above are returned.
        if (context == null) {
            return params;
        }

        params.put("ai", context.getPackageName());

        ApplicationInfo appInfo;
        appInfo = context.getApplicationInfo();

        int labelRes = appInfo.labelRes;
        CharSequence chars = appInfo.nonLocalizedLabel;
        String applicationName = chars == null ? "" : chars.toString();
        // A label resource id wins over the non-localized label. With neither, the name is an
        // empty string.
        if (labelRes != 0) {
            applicationName = context.getString(labelRes);
        }
        params.put("an", TextUtils.isEmpty(applicationName) ? "" : applicationName);

        String version = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing.
        }
        // Empty when the package lookup fails or no version name is set.
        params.put("av", TextUtils.isEmpty(version) ? "" : version);

        if (context.getResources().getDisplayMetrics() != null) {
            params.put("sw", String.valueOf(context.getResources().getDisplayMetrics().widthPixels));
            params.put("sh", String.valueOf(context.getResources().getDisplayMetrics().heightPixels));

        } else {
            params.put("sw", "");
            params.put("sh", "");
        }

        String orientation = null;
        switch (context.getResources().getConfiguration().orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = "landscape";
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                orientation = "portrait";
                break;

            // Any value other than landscape or portrait, such as undefined, maps to an empty
            // string.
            default: orientation = "";
                break;
        }
        params.put("do", orientation);

        boolean isConnected = false;
        ConnectivityManager connectionManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectionManager != null) {
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isConnected = true;
            }
        }
        // false when there is no connectivity service or no connected active network.
        params.put("io", isConnected);

        String connectionType = null;
        ConnectivityManager connectionManager2 =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;

        if (connectionManager2 != null) {
            info = connectionManager2.getActiveNetworkInfo();
        }

        // Without an active network, ct is left out entirely rather than set to an empty string.
        if (info == null) {
            connectionType = null;
        } else {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    connectionType = "wifi";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    connectionType = "mobile";
                    break;
                // Only Wi-Fi and mobile are named; Ethernet, VPN and other types report other.
                default:
                    connectionType = "other";
                    break;
            }
        }
        if (connectionType != null) {
            params.put("ct", connectionType);
        }

        String mobileNetworkType = null;
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkType can throw SecurityException when phone-state permission is missing. That
        // case, like any unlisted type, reports other, while a missing telephony service leaves
        // mnt out.
        try {
            if (telephonyManager != null) {
                switch (telephonyManager.getNetworkType()) {

                    // 2G
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        mobileNetworkType = "2g";
                        break;

                    // 3G
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        mobileNetworkType = "3g";
                        break;

                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        // Only LTE counts as 4g; newer types such as NR fall to other.
                        mobileNetworkType = "4g";
                        break;

                    // others
                    default:
                        mobileNetworkType = "other";
                        break;
                }
            }
        } catch (SecurityException e) {
            mobileNetworkType = "other";
        }

        if (mobileNetworkType != null) {
            params.put("mnt", mobileNetworkType);
        }

        return params;
    }

    /**
     * Read once, at class load, from Build.
     */
    public static final String deviceModel = android.os.Build.MODEL;
    public static final String androidVersion = Integer.toString(Build.VERSION.SDK_INT);

}
