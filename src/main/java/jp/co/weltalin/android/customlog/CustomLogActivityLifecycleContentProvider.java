/*
 * Content provider used only for its startup hooks: attachInfo registers a
 * CustomLogActivityLifecycleCallbacks instance on the Application, and onCreate records a start
 * time in that class's static fields. Every data method returns 0 or null, so queries, inserts,
 * updates and deletes through it change nothing.
 */
package jp.co.weltalin.android.customlog;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

public class CustomLogActivityLifecycleContentProvider extends ContentProvider {
    @Override // android.content.ContentProvider
    public void attachInfo(Context context, ProviderInfo providerInfo) {
        // The context is cast to Application; if the cast or the registration throws, the error is
        // swallowed and super.attachInfo still runs.
        try {
            ((Application) context).registerActivityLifecycleCallbacks(new CustomLogActivityLifecycleCallbacks());
        } catch (Throwable th) {
        }
        super.attachInfo(context, providerInfo);
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        synchronized (CustomLogActivityLifecycleCallbacks.class) {
            // The start time is set only while starting and still 0, so the first stored time is
            // kept. The class lock keeps two callers from both writing.
            if (CustomLogActivityLifecycleCallbacks.starting && CustomLogActivityLifecycleCallbacks.startTime == 0) {
                CustomLogActivityLifecycleCallbacks.startTime = System.currentTimeMillis();
            }
        }
        // Returns false whether or not a start time was recorded above.
        return false;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
