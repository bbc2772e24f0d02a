/*
 * Static helpers for a logging library. Some read device and app facts through the application
 * context held by the CustomLogPrivate singleton: version name and code, app label, network type,
 * the version of the com.android.vending package, SIM country and network codes, phone type and
 * screen size. Others check keys, parameter names and values before they are logged. Lookups that
 * can fail return a fallback such as "" or "NA" instead of throwing, and rejected input is
 * reported through CustomLogUtils.debugLog. Most helpers read the singleton's appContext, so it
 * must be set before they are called; only getNetworkType checks it for null.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class CustomLogUtil {
    /**
     * Page-parameter keys that isReservedKey turns away by exact match; any key starting with "A_"
     * is turned away there too.
     */
    public static final String[] RESERVED_PAGE_PARAM_KEYS = new String[]{"ltarget", "_cl_index", "viewtime", "scrnpos", "aid", "appv", "dpr"};

    /**
     * Reads versionName of this app's own package through the singleton context. Returns "" when
     * the package manager or package info is null, or when the lookup throws
     * NameNotFoundException.
     */
    public static String appVersionName() {
        try {
            PackageManager packageManager = CustomLogPrivate.getInstance().appContext.getPackageManager();
            if (packageManager == null) {
                return "";
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(CustomLogPrivate.getInstance().appContext.getPackageName(), 0);
            if (packageInfo == null) {
                return "";
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CustomLogUtils.debugTrace();
            CustomLogUtils.logException("CustomLogULTUtil.getAppVersion", e);
            return "";
        }
    }

    /**
     * Returns the app's user-visible label, not its package name, resolved from the given
     * context's ApplicationInfo.
     */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * Any char that Character.isISOControl accepts counts, so a tab or newline makes this true; an
     * empty string yields false.
     */
    public static boolean containsControlChar(String str) {
        for (char ch : str.toCharArray()) {
            if (Character.isISOControl(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the active network's type name, such as "WIFI" or "MOBILE", only when that network
     * is connected. A missing context or package manager, a denied permission, no active network
     * or an empty type name all yield "NA".
     */
    public static String getNetworkType() {
        String str = "NA";
        if (CustomLogPrivate.getInstance().appContext == null) {
            return str;
        }
        PackageManager packageManager = CustomLogPrivate.getInstance().appContext.getPackageManager();
        if (packageManager == null) {
            return str;
        }
        // -1 is PackageManager.PERMISSION_DENIED. The ConnectivityManager query below needs
        // ACCESS_NETWORK_STATE, so the permission is checked first.
        if (-1 == packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", CustomLogPrivate.getInstance().appContext.getPackageName())) {
            CustomLogUtils.debugWarn();
            return str;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) CustomLogPrivate.getInstance().appContext.getSystemService("connectivity");
        if (connectivityManager == null) {
            return str;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getTypeName().equals("")) ? str : activeNetworkInfo.getTypeName();
    }

    /**
     * Unlike appVersionName, this uses the passed context and returns the integer versionCode as a
     * decimal string, so 42 becomes "42"; NameNotFoundException yields "".
     */
    public static String getAppVersionCode(Context context) {
        String str = "";
        try {
            return Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            CustomLogUtils.logException("CustomLogULTUtil.getAppVersionCode", e);
            return str;
        }
    }

    /**
     * A key passes in one of two ways. An exact match of the seven listed internal names passes
     * with no further checks. Otherwise the key must not start with "_" (except _err_mtd and
     * _err_st), must be at most 8 chars and must hold no control char. For example "category" (8
     * chars) passes, "category1" (9 chars) fails and "_foo" fails. Null or empty is rejected.
     */
    public static boolean isValidKey(String str) {
        boolean z = false;
        if (str == null || str.equals("")) {
            CustomLogUtils.debugLog(4);
            return z;
        } else if (str.equals("_cl_index") || str.equals("_cl_link") || str.equals("_cl_position") || str.equals("_cl_psid") || str.equals("_ts") || str.equals("_ms") || str.equals("_cl_module")) {
            return true;
        } else {
            if ((!str.startsWith("_") || str.equals("_err_mtd") || str.equals("_err_st")) && str.length() <= 8 && !containsControlChar(str)) {
                z = true;
            }
            if (!z) {
                CustomLogUtils.debugLog(4);
            }
            return z;
        }
    }

    /**
     * Returns true when the key may be used: it matches none of RESERVED_PAGE_PARAM_KEYS and does
     * not start with "A_". Returns false for those keys and for null or empty. The built message
     * matters only through whether it is empty.
     */
    public static boolean isReservedKey(String str) {
        boolean z = false;
        if (str == null || str.equals("")) {
            CustomLogUtils.debugLog(4);
            return z;
        }
        String message = "";
        if (str.startsWith("A_")) {
            StringBuilder stringBuilder2 = new StringBuilder("ULTのページパラメータキーとして「A_」で始まる文字列（");
            stringBuilder2.append(str);
            stringBuilder2.append("）は予約語に含まれるため、設定できません。");
            message = stringBuilder2.toString();
        } else {
            for (String reserved : RESERVED_PAGE_PARAM_KEYS) {
                if (str.equals(reserved)) {
                    StringBuilder stringBuilder3 = new StringBuilder("ULTのページパラメータキーとして ");
                    stringBuilder3.append(str);
                    stringBuilder3.append(" は予約語に含まれるため、設定できません。");
                    message = stringBuilder3.toString();
                    break;
                }
            }
        }
        if (message.equals("")) {
            z = true;
        } else {
            CustomLogUtils.debugLog(4);
        }
        return z;
    }

    /**
     * Looks up the com.android.vending package and returns its versionName. Returns "" when that
     * package is not installed (NameNotFoundException), when any lookup returns null, or on any
     * other exception, which is also logged.
     */
    public static String getGooglePlayVersion() {
        String str = "";
        try {
            PackageManager packageManager = CustomLogPrivate.getInstance().appContext.getPackageManager();
            if (packageManager == null) {
                return str;
            }
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.android.vending", 0);
            if (applicationInfo != null && applicationInfo.packageName.equals("com.android.vending")) {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.android.vending", 0);
                return packageInfo != null ? packageInfo.versionName : str;
            }
            return str;
        } catch (PackageManager.NameNotFoundException e) {
            CustomLogUtils.debugTrace();
            return str;
        } catch (Exception e) {
            CustomLogUtils.debugTrace();
            CustomLogUtils.logException("CustomLogULTUtil.getGooglePlayVersion", e);
            return str;
        }
    }

    /**
     * Like isValidKey but with no exact-match shortcut. _cl_index and _cl_position may start with
     * "_" and skip the 8-char limit, so "_cl_position" (12 chars) passes. _err_mtd and _err_st may
     * start with "_" but must still fit in 8 chars. Keys such as "_ts" fail here although
     * isValidKey accepts them.
     */
    public static boolean isValidParam(String str) {
        boolean z = false;
        if (str == null || str.equals("")) {
            CustomLogUtils.debugLog(4);
            return false;
        }
        if ((!str.startsWith("_") || str.equals("_cl_index") || str.equals("_cl_position") || str.equals("_err_mtd") || str.equals("_err_st")) && ((str.length() <= 8 || str.equals("_cl_index") || str.equals("_cl_position")) && !containsControlChar(str))) {
            z = true;
        }
        if (!z) {
            CustomLogUtils.debugLog(4);
        }
        return z;
    }

    /**
     * getSimOperator holds the MCC followed by the MNC. With at least 5 digits, the first 3 are
     * the MCC, so "31026" gives "310". Null, empty or shorter values give "".
     */
    public static String getSimMcc() {
        TelephonyManager telephonyManager = (TelephonyManager) CustomLogPrivate.getInstance().appContext.getSystemService("phone");
        if (telephonyManager == null) {
            return "";
        }
        String simOperator = telephonyManager.getSimOperator();
        return (simOperator == null || simOperator.equals("") || simOperator.length() < 5) ? "" : simOperator.substring(0, 3);
    }

    /**
     * A value passes when it is 1 to 300 chars long and has no control char, so a 301-char string
     * or one holding "\n" fails.
     */
    public static boolean isValidValue(String str) {
        boolean z = false;
        if (str == null || str.equals("") || str.length() > 300 || containsControlChar(str)) {
            CustomLogUtils.debugLog(4);
        } else {
            z = true;
        }
        return z;
    }

    /**
     * Everything after the 3-digit MCC, so "31026" gives "26" and a 6-digit operator string gives
     * a 3-digit MNC.
     */
    public static String getSimMnc() {
        TelephonyManager telephonyManager = (TelephonyManager) CustomLogPrivate.getInstance().appContext.getSystemService("phone");
        if (telephonyManager == null) {
            return "";
        }
        String simOperator = telephonyManager.getSimOperator();
        return (simOperator == null || simOperator.equals("") || simOperator.length() < 5) ? "" : simOperator.substring(3);
    }

    /**
     * Maps the TelephonyManager phone-type constants 1, 2 and 3 to "GSM", "CDMA" and "SIP". Any
     * other value, including 0, gives "UNKNOWN", while a missing TelephonyManager gives "".
     */
    public static String getPhoneTypeName() {
        TelephonyManager telephonyManager = (TelephonyManager) CustomLogPrivate.getInstance().appContext.getSystemService("phone");
        if (telephonyManager == null) {
            return "";
        }
        int phoneType = telephonyManager.getPhoneType();
        String str = "UNKNOWN";
        if (phoneType == 2) {
            return "CDMA";
        }
        if (phoneType == 1) {
            return "GSM";
        }
        return phoneType == 3 ? "SIP" : str;
    }

    /**
     * Formats the default display's pixel size as two numbers joined by 'x'; which number comes
     * first depends on the singleton's orientation code.
     */
    public static String getScreenSize() {
        WindowManager windowManager = (WindowManager) CustomLogPrivate.getInstance().appContext.getSystemService("window");
        if (windowManager == null) {
            return "";
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        StringBuilder stringBuilder = new StringBuilder();
        // Code "0" puts the width first, for example "1080x1920". Any other code swaps the
        // numbers, giving "1920x1080" for the same metrics.
        if (CustomLogPrivate.getInstance().getOrientationCode().equals("0")) {
            stringBuilder.append(Integer.toString(displayMetrics.widthPixels));
            stringBuilder.append('x');
            stringBuilder.append(Integer.toString(displayMetrics.heightPixels));
        } else {
            stringBuilder.append(Integer.toString(displayMetrics.heightPixels));
            stringBuilder.append('x');
            stringBuilder.append(Integer.toString(displayMetrics.widthPixels));
        }
        return stringBuilder.toString();
    }
}
