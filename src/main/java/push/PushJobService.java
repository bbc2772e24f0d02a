/*
 * Runs push work as JobIntentService jobs. enqueueWork finds the deepest declared subclass of this
 * service and queues the intent to that component under JOB_ID. onHandleWork later receives the
 * intent on a worker thread and hands only the RECEIVE action to the subclass's onPushMessage.
 */
package push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import app.task.LogLevel;

import androidx.core.app.JobIntentService;

public abstract class PushJobService extends JobIntentService {
    /** The JobScheduler job id under which push work is queued. */
    public static final int JOB_ID = 1;
    public static Class serviceClass;
    public abstract void onPushMessage(Intent intent);

    public static void enqueueWork(Context context, Intent intent) {
        // The lookup result is cached in the static serviceClass, so the package manager is
        // queried only until a lookup succeeds.
        if (serviceClass == null) {
            try {
                // Flag 4 is PackageManager.GET_SERVICES, which fills the services array with the
                // app's declared services.
                serviceClass = findServiceClass(context.getPackageManager().getPackageInfo(context.getPackageName(), 4).services, PushJobService.class);
            } catch (PackageManager.NameNotFoundException e) {
                e.getMessage();
                int level = LogLevel.current.value;
            }
        }
        Class cls = serviceClass;
        ComponentName componentName = new ComponentName(context, cls);
        // A null intent is rejected before anything is queued (enqueueWork throws
        // IllegalArgumentException).
        enqueueWork(context, componentName, JOB_ID, intent);
    }

    /** Finds the most derived declared service class extending the given class. */
    public static Class findServiceClass(ServiceInfo[] services, Class baseClass) {
        Class found = null;
        // A service whose direct superclass is baseClass starts a search for its own subclasses,
        // and when several match, the last in array order wins. For example, if A extends
        // PushJobService and B extends A, the search finds A and recurses; B's search finds
        // nothing, so B is returned.
        for (ServiceInfo serviceInfo : services) {
            try {
                Class<?> candidate = Class.forName(serviceInfo.name);
                if (candidate.getSuperclass() == baseClass) {
                    found = findServiceClass(services, candidate);
                }
            } catch (ClassNotFoundException e) {
                // A service class that cannot be loaded is skipped.
                e.printStackTrace();
            }
        }
        if (found != null) {
            return found;
        }
        // No subclass was found, so baseClass itself is the deepest.
        return baseClass;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        LogLevel.reportLog();
        String action = intent.getAction();
        LogLevel.reportLog();
        if (intent.getExtras() != null) {
            intent.getExtras().toString();
            LogLevel.reportLog();
        }
        Context applicationContext = getApplicationContext();
        // DELETE and any other action are only logged; onPushMessage sees RECEIVE intents alone.
        if ("jp.co.weltalin.pushpf.RECEIVE".equals(action)) {
            LogLevel.reportLog();
            onPushMessage(intent);
        } else if ("jp.co.weltalin.pushpf.DELETE".equals(action)) {
            LogLevel.reportLog();
        }
        LogLevel.reportLog();
    }
}
