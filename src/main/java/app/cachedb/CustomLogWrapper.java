/*
 * Binds by reflection to an optional custom logging library, found through the context's class
 * loader, so the app runs whether or not that library is present. The constructor fills the logger
 * singleton, then the sender, then the page-view request object, each with its methods, in that
 * order. A missing class or method stops it at that point and leaves that field and all later ones
 * null. DeeplinkResultHandler and DelayedLogTask read these public fields and null-check each one
 * before invoking it.
 */
package app.cachedb;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class CustomLogWrapper {

    public Object loggerInstance = null;
    public Object sender = null;
    public Object pvRequest = null;
    public Method isStartedMethod = null;
    public Method logEventMethod = null;
    public Method pvRequestMethod = null;
    public Method eiCookieMethod = null;
    /**
     * Type and dlid of the last event that passed the duplicate check; DeeplinkResultHandler
     * compares against them and overwrites them.
     */
    public String lastDlid = "";
    public String lastType = "";

    public CustomLogWrapper(Context context) {
        ClassLoader classLoader = context.getClassLoader();
        try {
            // CustomLogger.getInstance()
            String cusomLoggerClassName = "jp.co.weltalin.android.customlog.CustomLogger";
            Class<?> loggerClass = classLoader.loadClass(cusomLoggerClassName);
            if (loggerClass == null) {
                return;
            }
            // getInstance is static, so it is invoked with a null receiver.
            loggerInstance = loggerClass.getMethod("getInstance").invoke(null);
            isStartedMethod = loggerClass.getMethod("isStarted");

            Class<?> senderClass = classLoader.loadClass("jp.co.weltalin.android.customlog.CustomLogSender");
            if (senderClass == null) {
                return;
            }
            // new CustomLogSender(context, "", spaceId)
            sender = senderClass.getConstructor(Context.class, String.class, String.class).newInstance(context, "", "YOUR_SPACE_ID");
            logEventMethod = senderClass.getMethod("logEvent", String.class, HashMap.class);

            Class<?> pvRequestClass = classLoader.loadClass("jp.co.weltalin.android.customlog.CustomLogPvRequest");
            if (pvRequestClass == null) {
                return;
            }

            pvRequest = pvRequestClass.getConstructor(Context.class).newInstance(context);
            pvRequestMethod = pvRequestClass.getMethod("pvRequest", String.class, String.class);
            eiCookieMethod = pvRequestClass.getMethod("getEICookie");

        } catch (InvocationTargetException ite) {
            // Each checked reflection failure is swallowed, so the constructor never throws them;
            // fields not reached yet stay null.
            DebugLog.logWarning();
        } catch (IllegalAccessException iae) {
            DebugLog.logWarning();
        } catch (InstantiationException ie) {
            DebugLog.logWarning();
        } catch (NoSuchMethodException nme) {
            DebugLog.logWarning();
        } catch (ClassNotFoundException cnf) {
            DebugLog.logWarning();
        }
    }
}
