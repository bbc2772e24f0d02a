/*
 * Coroutine exception handler, registered under CoroutineExceptionHandler.Key, that forwards an
 * exception to the pre-handler returned by Thread's getUncaughtExceptionPreHandler, but only below
 * API 28. On first use it finds that method by reflection and caches the outcome in _preHandler,
 * so later calls skip the lookup. From API 28 on, handleException does nothing.
 */
package app.handler;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this instance until the lookup has run, then the resolved Method or null
    private volatile Object _preHandler = this;

    public UncaughtPreHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    // Below API 28, passes the exception to Thread's public static pre-handler, if there is one
    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public void handleException(CoroutineContext context, Throwable exception) {
        Object invoke;
        Method method;
        if (Build.VERSION.SDK_INT < 28) {
            Object obj = this._preHandler;
            // The field still holding this means no lookup has run yet; any other value, including
            // null, is the cached outcome.
            if (obj != this) {
                method = (Method) obj;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable th) {
                    // A failed lookup is cached as null, so it is not tried again on later
                    // exceptions.
                    method = null;
                }
                this._preHandler = method;
            }
            if (method != null) {
                // A failing call is not caught here; it reaches the caller unchecked.
                try {
                    invoke = method.invoke(null, new Object[0]);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // IllegalAccessException and InvocationTargetException are rethrown wrapped in
                    // IllegalStateException.
                    throw new IllegalStateException(e);
                }
            } else {
                invoke = null;
            }
            // A null result, or an object that is not an UncaughtExceptionHandler, counts as no
            // handler, so nothing is called.
            if (!(invoke instanceof Thread.UncaughtExceptionHandler)) {
                invoke = null;
            }
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) invoke;
            if (uncaughtExceptionHandler != null) {
                // The exception is reported against the thread running handleException.
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
