/*
 * Activity that sets up the cache layer on creation, keeps the AppContextHolder singleton, and
 * finishes as soon as any activity result arrives. Its only own state is whether it has been
 * stopped.
 */
package jp.co.weltalin.approach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.cachedb.AppContextHolder;
import app.cachedb.CacheInitializer;

public class DeferredActivity extends Activity {
   // Field to identify  whether activity was stopped or not
   public boolean mIsActivityStopped;

   /**
    * Set in onCreate from AppContextHolder.instance; onActivityResult dereferences it, so a result
    * must not arrive before onCreate.
    */
   public AppContextHolder contextMgr;

   @Override
   public final void onActivityResult(int requestcode, int resultcode, Intent data) {
       super.onActivityResult(requestcode, resultcode, data);
       contextMgr.getClass();
       hashCode();
       if (requestcode == 200 && mIsActivityStopped)
       {
           hashCode();
       }
       else
       {
           boolean flag = mIsActivityStopped;
       }
       // Every result ends the activity, whatever its request or result code.
       finish();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       hashCode();
       // Called before AppContextHolder.instance is read, so the holder is taken after the cache
       // layer is set up.
       CacheInitializer.initialize(getApplicationContext());
       contextMgr = AppContextHolder.instance;
       hashCode();
   }

   @Override
   public final void onDestroy() {
       super.onDestroy();
       hashCode();
   }

   @Override
   public final void onNewIntent(Intent intent) {
       super.onNewIntent(intent);
       hashCode();
   }

   @Override
   public final void onPause() {
       super.onPause();
       hashCode();
   }

   @Override
   public final void onRestart() {
       super.onRestart();
       hashCode();
   }

   @Override
   public final void onResume() {
       super.onResume();
       hashCode();
   }

   @Override
   public final void onStart() {
       super.onStart();
       hashCode();
   }

   // Marks activity as stopped
   @Override
   public final void onStop() {
       super.onStop();
       // Once set it is never cleared; onRestart and onStart leave it true.
       mIsActivityStopped = true;
       hashCode();
   }
}
