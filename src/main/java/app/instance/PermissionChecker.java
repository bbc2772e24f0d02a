/*
 * Process-wide singleton that checks, once per permission, whether the app holds
 * ACCESS_NETWORK_STATE or WAKE_LOCK. It keeps each answer in a nullable Boolean field, where null
 * means not yet checked.
 */
package app.instance;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class PermissionChecker {
    public static PermissionChecker instance;
    public Boolean wakeLockPermission = null;
    public Boolean networkStatePermission = null;

    @KeepForSdk
    public static synchronized PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    public final boolean isNetworkStatePermitted(final Context context) {
        // A null field means the permission has not been checked yet. After the first check the
        // answer is reused and never refreshed, even if the permission later changes.
        if (networkStatePermission == null) {
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result, such as -1 for denied,
            // stores false.
            networkStatePermission = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0;
        }
        networkStatePermission.booleanValue();
        return networkStatePermission;
    }

    public final boolean isWakeLockPermitted(final Context context) {
        // Same one-time caching as the network-state check, kept in a separate field.
        if (wakeLockPermission == null) {
            wakeLockPermission = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0;
        }
        wakeLockPermission.booleanValue();
        return wakeLockPermission;
    }
}
