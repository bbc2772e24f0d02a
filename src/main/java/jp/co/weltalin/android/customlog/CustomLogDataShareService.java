/*
 * Bound service that lets apps signed with the same certificate read and write one shared id and
 * its timestamp, kept in the "yssens_preferences" SharedPreferences file. The binder forwards
 * getDuid and setDuid to getDuidImpl and setDuidImpl with the application context, and both first
 * check the calling uid's package through isCalledFromSameVendorApp. Reads fall back to an empty
 * id with timestamp 0; writes keep whichever id carries the earliest nonzero timestamp.
 */
package jp.co.weltalin.android.customlog;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class CustomLogDataShareService extends Service {
    /**
     * Binder calls arrive on binder threads; setDuidImpl is synchronized so concurrent writes read
     * and store the timestamp one at a time.
     */
    private final ICustomLogDataShareService.Stub mBinder = new ICustomLogDataShareService.Stub() {
        @Override // jp.co.weltalin.android.customlog.ICustomLogDataShareService
        public final Map<String, String> getDuid() {
            return CustomLogDataShareService.this.getDuidImpl(CustomLogDataShareService.this.getApplicationContext());
        }

        @Override // jp.co.weltalin.android.customlog.ICustomLogDataShareService
        public final boolean setDuid(String str, long j) {
            return CustomLogDataShareService.this.setDuidImpl(CustomLogDataShareService.this.getApplicationContext(), str, j);
        }
    };

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return this.mBinder;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
    }

    public Map<String, String> getDuidImpl(Context context) {
        long j;
        HashMap hashMap = new HashMap();
        String str = "";
        hashMap.put("yssens_duid", "");
        hashMap.put("yssens_duid_timestamp", String.valueOf(0L));
        // A caller that fails the check gets the defaults, with no sign that it was refused.
        if (!isCalledFromSameVendorApp(context)) {
            return hashMap;
        }
        SharedPreferences sharedPreferences = context == null ? null : context.getSharedPreferences("yssens_preferences", 0);
        if (sharedPreferences != null) {
            str = sharedPreferences.getString("yssens_duid", "");
        }
        if (sharedPreferences == null) {
            j = 0;
        } else {
            j = sharedPreferences.getLong("yssens_duid_timestamp", 0L);
        }
        // The stored timestamp is returned only with an id that CustomLogUtils.isNotEmpty accepts; otherwise both stay
        // at their defaults.
        if (CustomLogUtils.isNotEmpty(str)) {
            hashMap.put("yssens_duid", str);
            hashMap.put("yssens_duid_timestamp", String.valueOf(j));
        }
        return hashMap;
    }

    public boolean isCalledFromSameVendorApp(Context context) {
        boolean z;
        // Only the first package of the calling uid is checked, so a uid with several packages is
        // judged by that one alone.
        String[] packagesForUid = getPackageManager().getPackagesForUid(Binder.getCallingUid());
        boolean z2 = false;
        String str = (packagesForUid == null || packagesForUid.length == 0) ? null : packagesForUid[0];
        if (str != null) {
            String packageName = context.getPackageName();
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(str, 64);
                PackageInfo packageInfo2 = packageManager.getPackageInfo(packageName, 64);
                // Compares the first signature of each package by its character-string form; any
                // exception, such as an unknown package, gives false.
                z = packageInfo.signatures[0].toCharsString().equals(packageInfo2.signatures[0].toCharsString());
            } catch (Exception unused) {
                z = false;
            }
            return z;
        }
        // No package for the calling uid gives false.
        return z2;
    }

    public synchronized boolean setDuidImpl(Context context, String str, long j) {
        boolean z = false;
        long j2;
        if (!isCalledFromSameVendorApp(context)) {
            return false;
        }
        SharedPreferences sharedPreferences = null;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("yssens_preferences", 0);
        }
        if (sharedPreferences == null) {
            j2 = 0;
        } else {
            j2 = sharedPreferences.getLong("yssens_duid_timestamp", 0L);
        }
        // A null or empty id, or a zero timestamp, is never written and returns false. Example:
        // with 1000 stored, 900 is written while 1000 or 1200 are refused; with nothing stored
        // (0), any nonzero timestamp is written.
        if (str != null && !str.equals("") && j != 0) {
            // An already stored id is only replaced by one with an earlier timestamp
            if (j2 != 0 && j >= j2) {
                return false;
            }
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("yssens_duid", str);
                edit.putLong("yssens_duid_timestamp", j);
                // commit writes synchronously and its result becomes the return value, so a failed
                // write returns false.
                z = edit.commit();
            }
        }
        return z;
    }
}
