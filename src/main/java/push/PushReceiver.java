/*
 * Receives push broadcasts and, for the RECEIVE and DELETE actions, hands the intent unchanged to
 * PushJobService.enqueueWork, so processing happens in the job service and not in onReceive; any
 * other action is ignored.
 */
package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.task.LogLevel;

public class PushReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        LogLevel.reportLog();
        String action = intent.getAction();
        if ("jp.co.weltalin.pushpf.RECEIVE".equals(action)) {
            LogLevel.reportLog();
            handleReceive(context, intent);
        } else if ("jp.co.weltalin.pushpf.DELETE".equals(action)) {
            LogLevel.reportLog();
            handleDelete(context, intent);
        }
        LogLevel.reportLog();
    }

    /**
     * Both handlers enqueue the same way; the job service tells them apart by the intent's action.
     */
    public void handleReceive(Context context, Intent intent) {
        LogLevel.reportLog();
        PushJobService.enqueueWork(context, intent);
        LogLevel.reportLog();
    }

    public void handleDelete(Context context, Intent intent) {
        LogLevel.reportLog();
        PushJobService.enqueueWork(context, intent);
        LogLevel.reportLog();
    }
}
