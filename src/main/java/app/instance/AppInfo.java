/*
 * Reads app identity details for the platform's messaging setup. It holds a Context to look up
 * this app's package data, and derives a sender id from a FirebaseApp's options. loadVersionInfo
 * fills the version fields under this object's monitor, and callers read them through the same
 * lock.
 */
package app.instance;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.firebase.FirebaseApp;

import javax.annotation.concurrent.GuardedBy;

@KeepForSdk
public final class AppInfo {
    public final Context context;
    @GuardedBy("this")
    public int pendingFlag = 0;
    @GuardedBy("this")
    public int lastVersionCode;
    @GuardedBy("this")
    public String versionCode;
    @GuardedBy("this")
    public String versionName;

    public AppInfo(final Context context) {
        this.context = context;
    }

    /**
     * Prefers the explicit GCM sender id. Otherwise it falls back to the application id. An id not
     * starting with "1:" is returned whole; "1:123:android:ab" yields "123"; "1:" splits to ["1"]
     * and yields null. A non-empty result is never an empty string.
     */
    public static String getSenderId(final FirebaseApp app) {
        String senderId;
        senderId = app.getOptions().getGcmSenderId();
        if (senderId != null) {
            return senderId;
        }

        final String appId = app.getOptions().getApplicationId();
        if (!appId.startsWith("1:")) {
            return appId;
        }

        // Application ids starting with "1:" carry the sender id as their second part.
        final String[] split = appId.split(":");
        if (split.length < 2) {
            return null;
        }

        senderId = split[1];
        if (senderId.isEmpty()) {
            return null;
        }
        return senderId;
    }

    /**
     * Returns null instead of throwing when the package manager does not know the name, so callers
     * must null-check.
     */
    public final PackageInfo getPackageInfo(final String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            new StringBuilder(String.valueOf(e).length() + 23);
            return null;
        }
        return packageInfo;
    }

    /**
     * Synchronized so both version fields change together under the lock that guards them.
     */
    public final synchronized void loadVersionInfo() {
        final PackageInfo packageInfo = getPackageInfo(context.getPackageName());
        if (packageInfo != null) {
            versionCode = Integer.toString(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        }
    }
}
