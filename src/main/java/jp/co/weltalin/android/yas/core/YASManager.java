/*
 * Entry point for initialization and event logging, built around one shared EventUploader held in
 * a static field. getInstance must run before init or sendLog, since it is what creates that
 * uploader; init then fills in the uploader's context, storage holder and queue, registers
 * lifecycle callbacks, and copies app details into ErrorReporter. The paused flag marks finished
 * setup: init returns early once it is true, and sendLog accepts events only while it is true.
 */
package jp.co.weltalin.android.yas.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import app.core.QueryHolder;
import callback.CallbackHolder;

/*
    SDKの初期化とイベントログの受付を行うクラス
*/
public final class YASManager {

    /* インスタンスキャッシュ */
    public static volatile EventUploader logger;

    public static synchronized YASManager getInstance() {
        // Both singletons are created under the class lock; logger is volatile so static callers
        // such as sendLog see it once it is set.
        if (instance == null) {
            instance = new YASManager();
        }
        if (logger == null) {
            logger = new EventUploader();
        }
        return instance;
    }
    public static YASManager instance;

    /*
        SDKの初期化を行います。
    */
    public static void init(final Context context) {
        EventUploader eu = logger;
        // ライフサイクルを通じて２回以上の初期化は無視する
        if (eu.paused) {
            return;
        }
        // A null context sets up nothing and leaves paused false, so a later call with a real
        // context can still initialize.
        if (context == null) {
            // nullの初期化は受け付けない
            eu.paused = false;
        } else {
            // Values left by an earlier call are kept rather than replaced.
            if (eu.context == null) {
                eu.context = context;
            }
            if (eu.callback == null) {
                CallbackHolder holder = eu.callback = new CallbackHolder();
                boolean created;
                try {
                    holder.logStore = new LogStore(eu.context);
                    created = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    created = false;
                }
                // When the LogStore construction fails, callback is reset to null; errors from the
                // cleanup call are ignored.
                if (!created) {
                    // 生成に失敗した場合は破棄する
                    try {
                        eu.callback.logStore.close();
                    } catch (Throwable e) {
                    }
                    eu.callback = null;
                }
            }
            if(null == eu.eventQueue) {
                eu.eventQueue = new QueryHolder(10);
            }
            // アクティビティのライフサイクルコールバックを登録する
            Application localApplication = (Application)eu.context.getApplicationContext();
            localApplication.registerActivityLifecycleCallbacks(eu.lifecycle);
            // エラーレポートのアプリケーション情報を取得しておく
            ErrorReporter errRep = ErrorReporter.getInstance();
            errRep.applicationId = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            String versionName = null;
            try {
                // A failed package lookup leaves versionName null in the reporter.
                versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            errRep.versionName = versionName;
            // A smallest width of 600dp or more counts as a tablet: 720 gives "tablet", 411 gives
            // "mobile".
            errRep.deviceType = context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "mobile";

            eu.paused = true;
        }
    }


    /*
        イベントログを送信キューに積みます。
    */
    public static void sendLog(final String trackingKey, final String page, final String dataType, final String data) {
        // Every failure, including a null logger when getInstance has not run, is swallowed, so
        // logging never throws to the caller.
        try {
            EventUploader eu = logger;
            if (eu.paused) {
                long time = System.currentTimeMillis(); // 受け付けた時間
                synchronized (eu) {
                    ++eu.pendingCount;  // 送信待ち件数を加算する
                }
                UploadTask extrinsic = new UploadTask(eu, trackingKey, page, dataType, data, time);
                eu.executor.execute(extrinsic);
                // While enabled is false every accepted event triggers sendAsync; otherwise a send
                // starts once 50 or more events are pending.
                if (!eu.enabled) {
                    eu.sendAsync();
                }
                if (eu.pendingCount >= 50) {
                    // 件数が閾値に達したらフラッシュする
                    eu.sendAsync();
                }
            }
        } catch (Throwable e) {
            // 特に処理なし
        }
    }

}
