/*
 * Wrapper around YJPvLibrary.getInstance() that holds a context and a test flag and forwards
 * cookie requests, reads, listener registration and sync start and stop to the library. The
 * constructor settles the context, sets test whenever CustomLogPrivate's logDestination is not
 * "production", and passes a non-empty user agent to the library. Every method catches any
 * Throwable, writes its stack trace to a string that is then discarded and calls
 * CustomLogUtils.debugTrace, so callers never see an exception; getEICookie returns null in that
 * case.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import jp.co.weltalin.customlogpv.YJPvLibrary;

public class CustomLogEICookieManager {
    private Context context;
    private boolean test = false;
    private final YJPvLibrary yjPvLibrary = YJPvLibrary.getInstance();

    public CustomLogEICookieManager(Context context) {
        try {
            this.context = context;
            // The application context is preferred; with a null argument, CustomLogPrivate.getInstance().appContext is used if
            // set, otherwise the context stays null.
            if (context != null) {
                this.context = context.getApplicationContext();
            } else if (CustomLogPrivate.getInstance().appContext != null) {
                this.context = CustomLogPrivate.getInstance().appContext;
            }
            // If CustomLogPrivate's instance or its logDestination is null, the exception is
            // caught below, leaving test false and the user agent unset.
            if (!CustomLogPrivate.getInstance().logDestination.equals("production")) {
                this.test = true;
            }
            if (CustomLogUtils.isNotEmpty(CustomLogPrivate.getInstance().userAgent)) {
                this.yjPvLibrary.setExtraUAString(CustomLogPrivate.getInstance().userAgent);
            }
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            CustomLogUtils.debugTrace();
        }
    }

    public void generateEICookie() {
        try {
            // test picks the library's test mode; a context left null by the constructor is passed
            // on as it is.
            this.yjPvLibrary.requestNopv(this.context, this.test);
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            CustomLogUtils.debugTrace();
        }
    }

    public final String getEICookie() {
        try {
            String bCookie = this.yjPvLibrary.getBCookie();
            // The library's current value wins; only when it is null is the copy kept in
            // preferences read, which needs the context.
            if (bCookie == null) {
                return this.yjPvLibrary.getSharedBCookieFromPreferences(this.context);
            }
            return bCookie;
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            CustomLogUtils.debugTrace();
            return null;
        }
    }

    public final void setCustomLogEICookieManagerListener(CustomLogEICookieManagerListener customLogEICookieManagerListener) {
        try {
            // The listener is handed to the library, so its callbacks come from YJPvLibrary's
            // requests, including those started by generateEICookie.
            this.yjPvLibrary.setYJPvRequestListener(customLogEICookieManagerListener);
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            CustomLogUtils.debugTrace();
        }
    }

    public final void startEICookieSync() {
        try {
            this.yjPvLibrary.startBcookieSync(this.context);
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            CustomLogUtils.debugTrace();
        }
    }

    public final void stopEICookieSync() {
        try {
            this.yjPvLibrary.stopBcookieSync(this.context);
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            CustomLogUtils.debugTrace();
        }
    }
}
