/*
 * Activity that reads a fallback URL, an expiry (0 if absent) and a package name from its
 * launching intent. It passes them, with this app's own package name, to the shared cache store's
 * deferred-link request and then finishes.
 */
package jp.co.weltalin.approach;

import android.app.Activity;
import android.os.Bundle;

import app.cachedb.AppContextHolder;
import app.cachedb.CacheInitializer;

public class DeferredInvisibleActivity extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);

         String fallbackUrl = getIntent().getStringExtra("fallbackUrl");
         int expire = getIntent().getIntExtra("expire", 0);
         String uuc_app_packageName = getIntent().getStringExtra("packageName");

         CacheInitializer.initialize(getApplicationContext());
         AppContextHolder manager = AppContextHolder.instance;
         // The store call holds AppContextHolder.lock, serializing it with any other code that
         // locks the same object.
         synchronized (AppContextHolder.lock) {
             manager.cacheStore.requestDeferredLink(expire, fallbackUrl, manager.appContext.getPackageName(), uuc_app_packageName);
         }
         finish();
     }

     @Override
     public final void onDestroy() {
         super.onDestroy();
     }
}
