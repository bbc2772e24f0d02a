package app.scheduling;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.UndeliverableException;

import java.util.concurrent.Callable;

import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.OnErrorNotImplementedException;

public final class SchedulerUtils {
    /**
     * A null result is turned into NullPointerException. That exception, and anything the callable
     * throws, is rethrown as the result of ExceptionHelper.wrapOrThrow.
     */
    public static Scheduler createScheduler(Callable<Scheduler> scheduler) {
        try {
            Scheduler result = (Scheduler) scheduler.call();
            if (result != null) {
                return result;
            }
            throw new NullPointerException("Scheduler Callable result can't be null");
        } catch (Throwable error) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
    }

    /**
     * A null argument becomes a NullPointerException with a message and is not wrapped. Types not
     * listed below are wrapped in UndeliverableException. The error is then printed and passed to the current
     * thread's uncaught-exception handler.
     */
    public static void reportError(Throwable exception) {
        boolean known = true;
        if (exception == null) {
            exception = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (exception instanceof OnErrorNotImplementedException) {
            known = true;
        } else if (exception instanceof IllegalStateException) {
            known = true;
        } else if (exception instanceof NullPointerException) {
            known = true;
        } else if (exception instanceof IllegalArgumentException) {
            known = true;
        } else {
            known = exception instanceof CompositeException ? true : false;
        }
        if (!known) {
            exception = new UndeliverableException(exception);
        }
        exception.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }
}
