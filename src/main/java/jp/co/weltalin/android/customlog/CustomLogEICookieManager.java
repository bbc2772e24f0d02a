package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import jp.co.weltalin.customlogpv.YJPvLibrary;

/**
 * Wraps the YJPvLibrary singleton. Every method catches Throwable, so failures never reach the
 * caller.
 */
public class CustomLogEICookieManager {
    private Context context;
    private boolean test = false;
    private final YJPvLibrary yjPvLibrary = YJPvLibrary.getInstance();

    public CustomLogEICookieManager(Context context) {
        try {
            this.context = context;
            // The application context is preferred; with a null argument, a0_2.l().p is used if
            // set, otherwise the context stays null.
            if (context != null) {
                this.context = context.getApplicationContext();
            } else if (a0_2.l().p != null) {
                this.context = a0_2.l().p;
            }
            // Any value other than "production" turns on test mode for requestNopv. A null value
            // throws here, leaving test false and skipping the step below.
            if (!a0_2.l().k.equals("production")) {
                this.test = true;
            }
            if (m_2.j(a0_2.l().e)) {
                this.yjPvLibrary.setExtraUAString(a0_2.l().e);
            }
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            m_2.o();
        }
    }

    public void generateEICookie() {
        try {
            this.yjPvLibrary.requestNopv(this.context, this.test);
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            m_2.o();
        }
    }

    public final String getEICookie() {
        try {
            // When the in-memory cookie is null, the shared cookie from preferences is returned.
            // Null is returned if anything throws.
            String bCookie = this.yjPvLibrary.getBCookie();
            if (bCookie == null) {
                return this.yjPvLibrary.getSharedBCookieFromPreferences(this.context);
            }
            return bCookie;
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            m_2.o();
            return null;
        }
    }

    public final void setCustomLogEICookieManagerListener(CustomLogEICookieManagerListener customLogEICookieManagerListener) {
        try {
            this.yjPvLibrary.setYJPvRequestListener(new callbacks.LayoutHolder(customLogEICookieManagerListener, 6));
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            m_2.o();
        }
    }

    public final void startEICookieSync() {
        try {
            this.yjPvLibrary.startBcookieSync(this.context);
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            m_2.o();
        }
    }

    public final void stopEICookieSync() {
        try {
            this.yjPvLibrary.stopBcookieSync(this.context);
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            m_2.o();
        }
    }
}
