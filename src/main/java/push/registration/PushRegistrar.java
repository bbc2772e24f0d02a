/*
 * Keeps a push registration token, stored as "consumeruri" in the "pushsdk" preferences and
 * mirrored into the subscription client, in step with the Firebase Messaging token.
 * syncConsumerUri is the entry point: it checks Play Services, asks checkRegistrationState whether
 * the stored data is current, and then refreshes, deletes and re-registers, or just reloads the
 * stored value. Firebase's asynchronous getToken and deleteToken are turned into blocking calls by
 * waiting on lock until a completion listener sets a flag. Every public method synchronizes on
 * that same lock, and because Java monitors are reentrant, nested calls such as register into
 * fetchToken do not block themselves.
 */
package push.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.customlog.service.LogSettings;
import app.subscription.SubscriptionBase;
import app.task.DefaultValues;
import app.task.LogLevel;
import app.task.ServiceError;
import app.task.TaskException;

import app.tracking.AppUtils;

import app.util.EventType;

/**
 * 登録処理クラス.
 *
 */
public final class PushRegistrar {
    /**
     * 購読クライアント.
     */
    public final SubscriptionBase subscriptionClient;

    /**
     * コンテキスト.
     */
    public final Context context;

    /**
     * Firebaseクラス.
     */
    public final FirebaseMessaging messaging;

    /**
     * トークン取得完了フラグ.
     */
    public boolean tokenReceived;

    /**
     * 削除完了フラグ.
     */
    public boolean deleteCompleted;

    /**
     * トークン保管用.
     */
    public String token;

    /**
     * 古いトークン退避用.
     */
    public String previousToken;

    /**
     * ロック.
     */
    public final Object lock = new Object();

    /**
     * 0固定の定数.
     */
    public static final int NONE = 0;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     * @param settings 設定
     * @throws TaskException エラー
     */
    public PushRegistrar(final Context context, final LogSettings settings) throws TaskException {
        // lock is set by its field initializer before this body runs, so it can already guard
        // construction.
        synchronized (lock) {
            if (context == null) {
                int logLevel = LogLevel.current.value;
                throw new TaskException("Context must not be null.");
            }
            // A null client aborts construction with TaskException before context or messaging are
            // assigned.
            subscriptionClient = AppUtils.createDatabase(context, settings);
            if (subscriptionClient == null) {
                throw new TaskException("SubscriptionClient failed to build. Please check PushConfig.");
            }
            this.context = context;
            // context must be assigned first because getConsumerUri reads preferences through it;
            // an app never registered gets the empty string here.
            subscriptionClient.consumerUri = getConsumerUri();
            FirebaseMessaging instance;
            synchronized (FirebaseMessaging.class) {
                instance = FirebaseMessaging.getInstance();
            }
            messaging = instance;
        }
    }

    /**
     * 登録されたconsumerUriを返す。
     *
     * @return SharedPreferenceのconsumeruri。保存がない場合は空文字列
     */
    public String getConsumerUri() {
        synchronized (lock) {
            SharedPreferences prefs =
                    context.getSharedPreferences("pushsdk", Context.MODE_PRIVATE);
            // Empty string, not null, means no registration; callers test with equals("") or
            // isEmpty.
            return prefs.getString("consumeruri", "");
        }
    }

    /**
     * トークン取得処理.
     *
     * @return トークン
     * @throws TaskException エラー
     */
    public String fetchToken() throws TaskException {
        synchronized (lock) {
            LogLevel.reportLog();
            // Both are reset so a token from an earlier call cannot be returned and the wait below
            // really waits for this task.
            token = null;
            tokenReceived = false;
            // トークン取得タスクを用意する
            FirebaseMessaging firebaseMessaging = messaging;
            Task<String> tokenTask = firebaseMessaging.getToken();
            tokenTask.addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(final Task<String> task) {
                    // The listener must take the same monitor; it can enter while fetchToken sits
                    // in lock.wait(), which releases it.
                    synchronized (lock) {
                        try {
                            // On failure token stays null, which makes fetchToken throw after it
                            // wakes.
                            if (!task.isSuccessful()) {
                                int logLevel = LogLevel.current.value;
                                tokenReceived = true;
                                lock.notify();
                                return;
                            }
                            // getResult is inside the try; any exception there leaves token null
                            // and falls through to set the flag, so the waiter is still woken.
                            token = task.getResult();
                        } catch (Exception exception) {
                            String logMessage = exception.getMessage();
                            int logLevel = LogLevel.current.value;
                        }
                        tokenReceived = true;
                        lock.notify();
                    }
                }
            });
            try {
                // The loop re-checks the flag, so a spurious wakeup does not end the wait early.
                while (!tokenReceived) {
                    lock.wait();
                }
            } catch (InterruptedException exception) {
                String logMessage = exception.getMessage();
                int logLevel = LogLevel.current.value;
            }
            if (token == null) {
                int logLevel = LogLevel.current.value;
                throw new TaskException("fcm.getToken failed");
            }
            LogLevel.reportStep();
            int logLevel = LogLevel.current.value;
            return token;
        }
    }

    /**
     * 登録状況を取得する.
     *
     * @return 登録状況 (1: 登録済み, 2: 未登録, 3: 要更新)
     */
    public int checkRegistrationState() {
        synchronized (lock) {
            SharedPreferences prefs =
                    context.getSharedPreferences("pushsdk", Context.MODE_PRIVATE);
            // Integer.MIN_VALUE as the default makes a missing key negative, the same as the -1
            // written when the version lookup failed.
            int preVersionCode = prefs.getInt("regversion",
                    Integer.MIN_VALUE);
            String consumeruri = getConsumerUri();
            // Either no usable version or no stored token means the app counts as not registered.
            if ((preVersionCode < 0) || (consumeruri.equals(""))) {
                LogLevel.reportLog();
                return 2;
            }
            preVersionCode = prefs.getInt("regversion", Integer.MIN_VALUE);
            int defaultCode = DefaultValues.DEFAULT_CODE;
            int currentVersionCode;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                currentVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException exception) {
                String logMessage = exception.getMessage();
                int logLevel = LogLevel.current.value;
                currentVersionCode = -1;
            }

            // Example: stored 41 and installed 42 after an update gives 3, so the registration is
            // refreshed.
            if (preVersionCode != currentVersionCode) {
                LogLevel.reportLog();
                return 3;
            }
            String prefDeviceId = prefs.getString("deviceid", "");
            String deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A changed ANDROID_ID, or one never stored (empty default), also needs an update.
            if (!prefDeviceId.equals(deviceId)) {
                LogLevel.reportLog();
                return 3;
            }
            long currentTime = System.currentTimeMillis();
            long previousTime = prefs.getLong("access_time", 0);
            LogLevel.reportStep();
            // 86,400,000 ms, one day.
            long oneDayMillis = 60 * 60 * 24 * 1000;
            // Example: stored 1,000 and now 86,401,001 gives 86,401,000 < 86,401,001, so the data
            // is more than a day old and 3 is returned; 0 means no time was ever saved.
            if ((previousTime + oneDayMillis < currentTime) || (previousTime == 0)) {
                LogLevel.reportLog();
                return 3;
            }
            LogLevel.reportLog();
            // Reached only when version, stored token, device ID and a nonzero timestamp no more
            // than a day old all check out.
            return 1;
        }
    }

    /**
     * 登録を行う.
     *
     * @throws TaskException エラー
     */
    public void register() throws TaskException {
        synchronized (lock) {
            LogLevel.reportLog();
            // fetchToken blocks until Firebase answers and throws TaskException when no token came
            // back, in which case nothing below is stored.
            token = fetchToken();
            subscriptionClient.consumerUri = token;
            SharedPreferences prefs =
                    context.getSharedPreferences("pushsdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Token, version, device ID and time are saved together so checkRegistrationState
            // returns 1 until one of them changes or a day passes.
            editor.putString("consumeruri", token);
            editor.commit();
            PushPreferences.saveRegVersion(context);
            PushPreferences.saveDeviceId(context);
            PushPreferences.saveAccessTime(context,
                    System.currentTimeMillis());
            int logLevel = LogLevel.current.value;
        }
    }

    /**
     * トークンの削除処理.
     *
     * @throws TaskException エラー
     */
    public void deleteToken() throws TaskException {
        synchronized (lock) {
            // The current token is read before deletion and kept in previousToken; this also fails
            // with TaskException when no token can be fetched.
            previousToken = fetchToken();
            deleteCompleted = false;
            messaging.deleteToken().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(final Task task) {
                    synchronized (lock) {
                        try {
                            // A failed deletion sets the flag and notifies just like success, so
                            // deleteToken returns normally either way.
                            if (!task.isSuccessful()) {
                                int logLevel = LogLevel.current.value;
                                deleteCompleted = true;
                                lock.notify();
                                return;
                            }
                        } catch (Exception exception) {
                            String logMessage = exception.getMessage();
                            int logLevel = LogLevel.current.value;
                        }
                        deleteCompleted = true;
                        lock.notify();
                    }
                }
            });
            try {
                while (!deleteCompleted) {
                    lock.wait();
                }
            } catch (InterruptedException exception) {
                String logMessage = exception.getMessage();
                int logLevel = LogLevel.current.value;
                // Here the interrupt status is restored and the wait is reported as a
                // TaskException.
                Thread.currentThread().interrupt();
                throw new TaskException("fcm.deleteToken interrupted");
            }
            LogLevel.reportLog();
        }
    }

    /**
     * ConsumerUriの同期を実行する.
     *
     * @param appId アプリケーションID
     * @throws TaskException エラー
     */
    public void syncConsumerUri(final String appId) throws TaskException {
        synchronized (lock) {
            //Google Play Servicesが利用可能かチェックする
            boolean isSuccess = false;
            Context appContext = context;
            int defaultCode = DefaultValues.DEFAULT_CODE;
            int gmsStatus = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(appContext);
            // SERVICE_VERSION_UPDATE_REQUIRED is accepted as available too; any other status stops
            // the sync.
            if ((gmsStatus == ConnectionResult.SUCCESS)
                    || (gmsStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)) {
                isSuccess = true;
            }
            if (!isSuccess) {
                int logLevel = LogLevel.current.value;
                throw new TaskException("Google play services is not available.");
            }
            String consumerUri = getConsumerUri();
            // When the stored consumerUri equals appId, no state check runs and the method only
            // logs.
            if (!consumerUri.equals(appId)) {
                int codeWrapper = checkRegistrationState();
                // 0: 登録済み, 1: 未登録, 2: 要更新
                int code = EventType.ordinal(codeWrapper);
                switch (code) {
                    case 2:
                        // Refresh keeps the existing registration and updates it to the current
                        // token.
                        refreshRegistration();
                        break;
                    case 1:
                        // The old Firebase token is deleted first so that register stores the
                        // token fetched after deletion.
                        deleteToken();
                        register();
                        break;
                    case 0:
                        // Only the stored value is reloaded into the client; Firebase is not
                        // contacted.
                        subscriptionClient.consumerUri = getConsumerUri();
                        break;
                    default:
                        break;
                }
                return;
            }
            LogLevel.reportLog();
        }
    }

    /**
     * プッシュの登録情報を更新する.
     *
     * @throws TaskException エラー
     */
    public void refreshRegistration() throws TaskException {
        synchronized (lock) {
            LogLevel.reportLog();
            String oldConsumerUri = getConsumerUri();

            /* consumeruriが空の場合は登録を行う */
            if (oldConsumerUri.isEmpty()) {
                int logLevel = LogLevel.current.value;
                register();
                return;
            }
            // A fresh fetch; if Firebase has rotated the token it differs from the stored one.
            String token = fetchToken();
            // Unchanged token: only the version, device ID and timestamp are refreshed, with no
            // update call on the subscription client.
            if (token.equals(oldConsumerUri)) {
                LogLevel.reportLog();
                subscriptionClient.consumerUri = getConsumerUri();
                PushPreferences.saveRegVersion(context);
                PushPreferences.saveDeviceId(context);
                PushPreferences.saveAccessTime(context,
                        System.currentTimeMillis());
                return;
            }
            int logLevel = LogLevel.current.value;
            try {
                // Asks the subscription client to replace oldConsumerUri with token; how this
                // fails decides whether the new token is still stored.
                subscriptionClient.updateConsumerUri(token, oldConsumerUri);
                logLevel = LogLevel.current.value;
            } catch (TaskException exception) {
                ServiceError exceptionCode = exception.errorInfo;
                // Without errorInfo the error is wrapped and rethrown, leaving the stored
                // consumeruri unchanged.
                if (exceptionCode == null) {
                    String logMessage = exception.getMessage();
                    logLevel = LogLevel.current.value;
                    throw new TaskException(exception);
                }
                int code = exceptionCode.code;
                // Only codes -1005, -1006 and -1009 are tolerated. Example: -1006 makes
                // isSpecificError false, so the throw is skipped and the new token is stored; -1
                // makes both flags true and rethrows.
                boolean isSpecificError = ((code != -1005) && (code != -1006));
                boolean isTemporaryError = (code != -1009);
                /* 特定のエラーコードの場合は更新処理をスキップして登録を継続する */
                if (isSpecificError && isTemporaryError) {
                    logLevel = LogLevel.current.value;
                    throw new TaskException(exception);
                }
                logLevel = LogLevel.current.value;
            }
            // Reached after a successful update or a tolerated error; saving the new token with
            // fresh metadata makes the next state check return 1 within a day.
            subscriptionClient.consumerUri = token;
            SharedPreferences prefs =
                    context.getSharedPreferences("pushsdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("consumeruri", token);
            editor.commit();
            PushPreferences.saveRegVersion(context);
            PushPreferences.saveDeviceId(context);
            PushPreferences.saveAccessTime(context, System.currentTimeMillis());
            logLevel = LogLevel.current.value;
        }
    }
}
