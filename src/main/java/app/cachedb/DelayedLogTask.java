/*
 * Sends one deeplink event through the reflective sender after a delay. DeeplinkResultHandler
 * schedules it when no page-view cookie exists yet and it has just sent a page-view request. The
 * sender and logEvent method are read from the wrapper at run time, and nothing is sent if either
 * is null.
 */
package app.cachedb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class DelayedLogTask implements Runnable {
    public final CustomLogWrapper logger;
    public final HashMap params;

    public DelayedLogTask(CustomLogHelper customLogHelper, HashMap apMap) {
        this.logger = customLogHelper;
        this.params = apMap;
    }

    @Override
    public final void run() {
        // send log
        try {
            Object senderObj = this.logger.sender;
            if (senderObj != null) {
                Method logEventMethod = this.logger.logEventMethod;
                if (logEventMethod != null) {
                    String eventName = new String("deeplink");
                    // The HashMap copy constructor means later changes to the caller's map do not
                    // reach the sent event.
                    HashMap<String,String> eventParams = new HashMap<>(this.params);
                    logEventMethod.invoke(senderObj, eventName, eventParams);
                }
            }
        } catch (InvocationTargetException ite) {
            // Checked reflection errors only reach the warning hook, and nothing is retried.
            DebugLog.logWarning();
        } catch (IllegalAccessException iae) {
            DebugLog.logWarning();
        }
    }
}
