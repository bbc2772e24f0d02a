/*
 * Wraps the YJPvLibrary singleton so callers can send page-view and no-PV requests, read the
 * BCookie, register a request listener and start or stop BCookie sync, always with a stored
 * Context and a test flag fixed in the constructor. The constructor reads CustomLogPrivate for a
 * fallback context, for the logDestination that decides the test flag, and for an extra user-agent
 * string it hands to the library. Every method catches Throwable, writes the stack trace to a
 * string and calls debugWarn, so a failure shows up as no effect, or as null from getEICookie,
 * rather than as an exception.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import jp.co.weltalin.customlogpv.YJPvLibrary;

/**
 * BCookie取得用PVリクエスター
 *
 */
@Deprecated
public class CustomLogPvRequest {
  /**
   * Taken from getInstance, so the user-agent string and listener set through it are set on that
   * shared instance.
   */
  private final YJPvLibrary yjPvLibrary = YJPvLibrary.getInstance();
  private Context mContext;
  private boolean test = false;

  @Deprecated
  public CustomLogPvRequest(final Context context) {
    try {
      mContext = context;
      // The application context is kept instead of the one passed in; with a null argument it
      // falls back to CustomLogPrivate's appContext, and mContext stays null if that is null too.
      if(context != null) {
        mContext = context.getApplicationContext();
      } else if(CustomLogPrivate.getInstance().appContext != null) {
        mContext = CustomLogPrivate.getInstance().appContext;
      }
      // Any destination other than exactly "production" turns on test mode; a null logDestination
      // throws here, so test stays false and the user-agent step is skipped.
      if(!CustomLogPrivate.getInstance().logDestination.equals("production")) {
        test = true;
      }
      if(CustomLogUtils.isNotEmpty(CustomLogPrivate.getInstance().userAgent)) {
        yjPvLibrary.setExtraUAString(CustomLogPrivate.getInstance().userAgent);
      }
    } catch(Throwable e) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      e.printStackTrace(printWriter);
      printWriter.flush();
      String exceptionStr = stringWriter.toString();
      CustomLogUtils.debugWarn();
    }
  }

  @Deprecated
  public void generateEICookie(String initialBidToCache) {
    try {
      yjPvLibrary.requestNopv(mContext, test);
    } catch(Throwable e) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      e.printStackTrace(printWriter);
      printWriter.flush();
      String exceptionStr = stringWriter.toString();
      CustomLogUtils.debugWarn();
    }
  }

  @Deprecated
  public final String getEICookie() {
    try {
      String bCookie = yjPvLibrary.getBCookie();
      // A null in-memory value falls back to the one read from preferences through mContext; null
      // is returned when both are missing or when anything throws.
      if(bCookie == null) {
        bCookie = yjPvLibrary.getSharedBCookieFromPreferences(mContext);
      }
      return bCookie;
    } catch(Throwable e) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      e.printStackTrace(printWriter);
      printWriter.flush();
      String exceptionStr = stringWriter.toString();
      CustomLogUtils.debugWarn();
    }
    return null;
  }

  @Deprecated
  public final void pvRequest(String adId, String cType) {
    try {
      // Delegates with isRetainExternalVariables set to false.
      pvRequest(adId, cType, false);
    } catch(Throwable e) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      e.printStackTrace(printWriter);
      printWriter.flush();
      String exceptionStr = stringWriter.toString();
      CustomLogUtils.debugWarn();
    }
  }

  @Deprecated
  public final void pvRequest(String adId, String cType, boolean isRetainExternalVariables) {
    try {
      yjPvLibrary.requestPv(mContext, isRetainExternalVariables, test);
    } catch(Throwable e) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      e.printStackTrace(printWriter);
      printWriter.flush();
      String exceptionStr = stringWriter.toString();
      CustomLogUtils.debugWarn();
    }
  }

  @Deprecated
  public final void setCustomLogPvRequestListener(CustomLogPvRequestListener listener) {
    try {
      yjPvLibrary.setYJPvRequestListener(listener);
    } catch(Throwable e) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      e.printStackTrace(printWriter);
      printWriter.flush();
      String exceptionStr = stringWriter.toString();
      CustomLogUtils.debugWarn();
    }
  }

  @Deprecated
  public final void startEICookieSync() {
    // Start and stop both pass mContext, so a context left null by the constructor reaches the
    // library unchanged.
    try {
      yjPvLibrary.startBcookieSync(mContext);
    } catch(Throwable e) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      e.printStackTrace(printWriter);
      printWriter.flush();
      String exceptionStr = stringWriter.toString();
      CustomLogUtils.debugWarn();
    }
  }

  @Deprecated
  public final void stopEICookieSync() {
    try {
      yjPvLibrary.stopBcookieSync(mContext);
    } catch(Throwable e) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      e.printStackTrace(printWriter);
      printWriter.flush();
      String exceptionStr = stringWriter.toString();
      CustomLogUtils.debugWarn();
    }
  }
}
