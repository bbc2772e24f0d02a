/*
 * Content provider that returns the value of YJPvLibrary's getSharedBCookieFromPreferences and its
 * timestamp to apps signed with the same certificate as this one. onCreate registers one path,
 * "appsharedid" under the authority of the package name plus ".appsharedidprovider", as match code
 * 0. query checks the caller's signature first and then returns a cursor with app_shared_id and
 * timestamp columns, holding one row for that path. The other operations throw
 * UnsupportedOperationException.
 */
package jp.co.weltalin.android.customlog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import jp.co.weltalin.customlogpv.YJPvLibrary;

public class CustomLogAppSharedIdProvider extends ContentProvider {
    public static final String COLUMN_APP_SHARED_ID = "app_shared_id";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String CONTENT_PATH = "appsharedid";
    /**
     * Static, so it is shared by every instance of this provider in the process, and each onCreate
     * adds the same mapping again.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private void initializeUriMatching() {
        uriMatcher.addURI(getContext().getPackageName() + ".appsharedidprovider", CONTENT_PATH, 0);
    }

    /**
     * Compares only the first signer of the calling package with the first signer of this package,
     * by their character-string form; any exception during the lookup gives false.
     */
    private boolean isValidSignature() {
        PackageManager packageManager = getContext().getPackageManager();
        try {
            // Below API 28 the signatures are read with GET_SIGNATURES; from 28 on,
            // signingInfo is read with GET_SIGNING_CERTIFICATES.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                PackageInfo callerInfo = packageManager.getPackageInfo(getCallingPackage(), PackageManager.GET_SIGNATURES);
                PackageInfo ownInfo = packageManager.getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNATURES);
                if (callerInfo == null || ownInfo == null) {
                    return false;
                }
                return callerInfo.signatures[0].toCharsString().equals(ownInfo.signatures[0].toCharsString());
            }
            PackageInfo callerInfo = packageManager.getPackageInfo(getCallingPackage(), PackageManager.GET_SIGNING_CERTIFICATES);
            PackageInfo ownInfo = packageManager.getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            if (callerInfo == null || ownInfo == null) {
                return false;
            }
            return callerInfo.signingInfo.getApkContentsSigners()[0].toCharsString().equals(ownInfo.signingInfo.getApkContentsSigners()[0].toCharsString());
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        initializeUriMatching();
        return false;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{COLUMN_APP_SHARED_ID, COLUMN_TIMESTAMP});
        if (isValidSignature()) {
            int match = uriMatcher.match(uri);
            // A matching URI gets one row; any other URI still gets the empty cursor, with only a
            // debug warning.
            if (match != UriMatcher.NO_MATCH && match == 0) {
                matrixCursor.addRow(new Object[]{YJPvLibrary.getInstance().getSharedBCookieFromPreferences(getContext()), Long.valueOf(YJPvLibrary.getInstance().getSharedBCookieTimestampFromPreferences(getContext()))});
            } else {
                CustomLogUtils.debugWarn();
            }
            return matrixCursor;
        }
        // A caller whose signature does not match gets a SecurityException, not an empty cursor.
        throw new SecurityException("Accessed another app with invalid signature.");
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
