package app.scheduling;

import b6.h_2;

import d6.d_2;

import java.util.concurrent.Callable;

import p6.b_2;

public final class SchedulerUtils {
    /**
     * A null result is turned into NullPointerException. That exception, and anything the callable
     * throws, is rethrown as the result of b_2.a.
     */
    public static h_2 createScheduler(Callable<h_2> scheduler) {
        try {
            h_2 result = (h_2) scheduler.call();
            if (result != null) {
                return result;
            }
            throw new NullPointerException("Scheduler Callable result can't be null");
        } catch (Throwable error) {
            throw b_2.a(error);
        }
    }

    /**
     * A null argument becomes a NullPointerException with a message and is not wrapped. Types not
     * listed below are wrapped in d_2. The error is then printed and passed to the current
     * thread's uncaught-exception handler.
     */
    public static void reportError(Throwable exception) {
        boolean known = true;
        if (exception == null) {
            exception = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (exception instanceof d6.b_2) {
            known = true;
        } else if (exception instanceof IllegalStateException) {
            known = true;
        } else if (exception instanceof NullPointerException) {
            known = true;
        } else if (exception instanceof IllegalArgumentException) {
            known = true;
        } else {
            known = exception instanceof d6.a_2 ? true : false;
        }
        if (!known) {
            exception = new d_2(exception);
        }
        exception.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }
}
