/*
 * Content provider used only for its startup hooks: each data operation is a no-op returning 0 or
 * null. When the provider is attached, attachInfo creates a shared ActivityTracker in
 * AnalyticsInitializer if none exists and registers it for the application's activity lifecycle
 * callbacks. onCreate then records the launch time in AnalyticsInitializer.
 */
package jp.co.weltalin.android.yas.yaplugin;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import app.tracking.ActivityTracker;
import app.tracking.AnalyticsInitializer;

public class YAContentProvider extends ContentProvider {
	   @Override
	   public final int delete(Uri uri, String selection, String[] selectionArgs) {
	       return 0;
	   }

	   @Override
	   public final String getType(Uri uri) {
	       return null;
	   }

	   @Override
	   public final Uri insert(Uri uri, ContentValues values) {
	       return null;
	   }

	   @Override
	   public final boolean onCreate() {
	       AnalyticsInitializer.launchStartTime = System.currentTimeMillis();
	       return false;
	   }

	   @Override
	   public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
	       return null;
	   }

	   @Override
	   public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
	       return 0;
	   }

	   @Override
	   public final void attachInfo(Context context, ProviderInfo info) {
	       try {
	           if (AnalyticsInitializer.tracker == null)
	           {
	               AnalyticsInitializer.tracker = new ActivityTracker();
	           }
	           if (AnalyticsInitializer.tracker != null) {
	               // The cast assumes the context is the Application; any other context throws
	               // here, the catch swallows it, and registration is skipped.
	               Application application = (Application) context;
	               if (AnalyticsInitializer.tracker == null)
	               {
	                   AnalyticsInitializer.tracker = new ActivityTracker();
	               }
	               application.registerActivityLifecycleCallbacks(AnalyticsInitializer.tracker);
	           }
	       } catch (Throwable e) {
	           // Do not throw any exception.
	       }
	       // The base attachInfo is what invokes onCreate, so the tracker is registered before the
	       // launch time is stamped.
	       super.attachInfo(context, info);
	   }
}
