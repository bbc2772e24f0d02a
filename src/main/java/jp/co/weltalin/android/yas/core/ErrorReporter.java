/*
 * Sends one error report per call as an HTTP GET whose query string carries the error name,
 * message, stack trace, top stack frame and app and device details. reportError wraps the request
 * in a task and schedules it on its SerialExecutor's worker thread, so the caller does not wait on
 * the network. applicationId, versionName and deviceType start empty and are filled in by
 * YASManager.init, so reports sent before that carry empty values for them. Network failures are
 * swallowed.
 */
package jp.co.weltalin.android.yas.core;

import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/*
    エラー詳報を送信するクラス
 */
public final class ErrorReporter {

    /* シングルトン対応 */
    public static synchronized ErrorReporter getInstance() {
        // The method lock makes the null check and creation one step, so concurrent first callers
        // share one instance.
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public static ErrorReporter instance;

    /*
         エラー詳報の送信（エラー詳報を1件のみ送信します） 専用スレッドで実行する
           name    エラータイトル
           message 詳報
           throwable     例外
    */
    public final void reportError(final String name, final String message, final Throwable throwable) {
        Runnable errSend = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    // 送信URLの生成
                    String errorUrlString = buildErrorUrl(ErrorReporter.this, name, message, throwable);
                    // urlを指定してerrを送信する
                    URL url = new URL(errorUrlString);
                    urlConnection = (HttpURLConnection)url.openConnection();
                    // Nothing is written or read as a body: all report data is in the URL, and
                    // getResponseCode waits for the server's reply so the request completes before
                    // disconnecting.
                    urlConnection.setDoInput(false);
                    urlConnection.setDoOutput(false);
                    urlConnection.connect();
                    urlConnection.getResponseCode();   //throws IOexception

                } catch (IOException e) {
                    // 送信失敗は無視する
                } finally {
                    // Only IOException is caught; a null throwable makes buildErrorUrl throw
                    // NullPointerException inside the task.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        };
        ErrorReporter x = ErrorReporter.this;
        // A delay of 0 means the task runs as soon as the executor's single worker thread is free.
        synchronized (x.executor) {
            x.executor.scheduler.schedule(errSend, 0, TimeUnit.MILLISECONDS);
        }
    }


    /* フィールド */
    public String applicationId = "";
    public String versionName = "";
    public String deviceType = "";

    /**
     * Each reporter owns one SerialExecutor and so one worker thread.
     */
    public final SerialExecutor executor = new SerialExecutor();


    // 文字列エンコード
    private static String encode(final String strng) {
        // Uri.encode percent-escapes reserved characters, so names, messages and stack traces with
        // spaces, ampersands or newlines cannot break the query string.
        return Uri.encode(strng);
    }
    // URLを作って返す
    public static String buildErrorUrl(final ErrorReporter self, final String name, final String message, final Throwable throwable) {
        StringBuilder line = new StringBuilder("https://logs.example/api/v1/clear.gif?");
        line.append("tk=");
        line.append(encode("YOUR_TRACKING_KEY"));
        line.append("&p=");
        line.append(encode("ds_logger"));
        line.append("&d=");
        line.append(encode("ya_android_error"));
        line.append("&name=");
        line.append(encode(name));
        line.append("&message=");
        line.append(encode(message));
        line.append("&stack=");
        // The whole stack trace is rendered as text; the flush makes sure the StringWriter holds
        // it all before it is read.
        StringWriter swr = new StringWriter();
        PrintWriter pwr = new PrintWriter(swr);
        throwable.printStackTrace(pwr);
        pwr.flush();
        line.append(encode(swr.toString()));
        String className = "Unknown";
        String methodName = "Unknown";
        int lineNumber = 0;
        // Class, method and line come from frame 0, the top of the trace; with fewer than two
        // frames they stay "Unknown", "Unknown" and 0.
        if (throwable.getStackTrace().length >= 2) {
            className = throwable.getStackTrace()[0].getClassName();
            methodName = throwable.getStackTrace()[0].getMethodName();
            lineNumber = throwable.getStackTrace()[0].getLineNumber();
        }
        line.append("&class=").append(encode(className));
        line.append("&method=").append(encode(methodName));
        line.append("&line=").append(lineNumber);
        // This URL is built inside the task, so ts is the time the worker ran, not the time the
        // error was caught.
        line.append("&ts=").append(System.currentTimeMillis());
        line.append("&apn=").append(encode(self.applicationId));    // app id
        line.append("&avn=").append(encode(self.versionName));         // app version name
        line.append("&os=").append(encode("Android"));
        line.append("&osv=").append(encode(Build.VERSION.RELEASE));
        line.append("&dc=").append(encode(self.deviceType));
        line.append("&mdi=").append(encode(Build.MODEL));
        line.append("&clv=").append(encode("1.8.4"));
        return line.toString();
    }

}
