/*
 * Base activity for login screens: it shows a progress dialog, reports confirmation and completion
 * events by login type, and ends the screen through finishLogin. Progress requests go as messages
 * to its ProgressHandler, which queues them between onPause and onResume and drops them once
 * onDestroy has cleared its activity. The LoginCallback methods map onto this: onMessage finishes
 * a successful login, and showProgress and hideProgress post show and hide messages. finishLogin
 * posts one event map to the current LoginSession, may start a background task, may show an
 * account toast and always calls finish. Subclasses supply getLoginTypeDetail, onLoginError and
 * onLoginCanceled.
 */
package app.account.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import account.storage.AccountStorage;
import app.classification.AppPrefs2;
import app.classification.SessionUtils;
import app.core.callbacks.CallbackDispatcher;
import app.core.callbacks.ResultHandler;
import app.core.callbacks.TaskListener;
import app.tracking.AppUtils;
import auth.idtoken.IdToken;
import kotlin.collections.MapsKt;

import java.util.Map;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.ult.YConnectUlt;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import kotlin.Pair;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseLoginActivity extends AppCompatActivity implements LoginCallback {

    /**
     * Set to true by the constructor, so onCreate always posts a show-progress message.
     */
    public final boolean showProgressOnCreate;

    /**
     * When true, onCreate reports a confirmation event for the current login type.
     */
    public boolean reportConfirmation = true;

    public String statusBarColor;

    public ProgressHandler progressHandler;

    public BaseLoginActivity() {
        this.showProgressOnCreate = true;
    }

    /** The login ended with success: a screen without its own handling finishes the login. */
    @Override
    public void onMessage(String str) {
        finishLogin(str, true, true);
    }

    public void showProgressDialog() {
        // A message with what 1 asks ProgressHandler to add the progress fragment with this text;
        // it is sent through the handler so that it is queued while the activity is paused.
        this.progressHandler.sendMessage(this.progressHandler.obtainMessage(1, getProgressMessage()));
    }

    public String getProgressMessage() {
        // The same literal that ProgressHandler falls back to when a show message has no text;
        // subclasses may override it.
        return "\u8aad\u307f\u8fbc\u307f\u4e2d...";
    }

    public abstract SSOLoginTypeDetail getLoginTypeDetail();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.appsso_webview_app_login);
        // Optional colour string from the starting intent, applied in onResume.
        this.statusBarColor = getIntent().getStringExtra("StatusBarColor");
        // The handler must exist before showProgressDialog below, which sends through it.
        this.progressHandler = new ProgressHandler();
        this.progressHandler.activity = this;
        if (this.showProgressOnCreate) {
            showProgressDialog();
        }
        // Report
        if (this.reportConfirmation) {
            boolean hasValidSession = YJLoginManager.l(this);
            SSOLoginTypeDetail loginTypeDetail = getLoginTypeDetail();
            LoginSession notification = YJLoginManager.getInstance().f();
            // Nothing is reported when there is no current LoginSession.
            if (notification != null) {
                String scr = null;
                // Ordinal 0 maps to login_zerotap, 1 and 7 to login_onetap, 2 to login_promo and 3
                // to login_deeplink; any other ordinal, including 5, leaves scr null and skips the
                // report.
                switch (loginTypeDetail.ordinal()) {
                    case 0:
                        scr = "login_zerotap";
                        break;
                    case 1:
                    case 7:
                        scr = "login_onetap";
                        break;
                    case 2:
                        scr = "login_promo";
                        break;
                    case 3:
                        scr = "login_deeplink";
                        break;
                }
                if (scr != null) YConnectUlt.buildUltParams("confirmation", scr, "new", hasValidSession);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // processMessage drops messages while activity is null, so late show or hide requests do
        // not touch this destroyed activity.
        this.progressHandler.activity = null;
    }

    public final void hideProgressDialog() {
        // A message with what 2 asks ProgressHandler to dismiss the current progress fragment, if
        // there is one.
        this.progressHandler.sendMessage(this.progressHandler.obtainMessage(2));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Progress messages sent from now on are queued until onResume flushes them.
        this.progressHandler.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        String str = this.statusBarColor;
        // Null or empty skips the colour; otherwise the value must be a form Color.parseColor
        // accepts, such as "#3366FF".
        if (!(str == null || str.isEmpty())) {
            String color = this.statusBarColor;
            Window window = getWindow();
            // Integer.MIN_VALUE is the 0x80000000 bit,
            // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs
            // before setStatusBarColor has any effect.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.parseColor(color));
        }
        // Reattached before the flush so that the replayed show and hide messages reach this
        // activity.
        this.progressHandler.activity = this;
        this.progressHandler.flushPendingMessages();
    }

    /**
     * str is a service URL or null; success decides whether outcome events are reported, and
     * showConfirmation whether the account toast may appear. Progress is hidden and the activity
     * finished on every path.
     */
    public final void finishLogin(String str, boolean success, boolean showConfirmation) {
        hideProgressDialog();
        if (success) {
            boolean hasValidSession = YJLoginManager.l(getApplicationContext());
            SSOLoginTypeDetail loginTypeDetail = getLoginTypeDetail();
            LoginSession notification = YJLoginManager.getInstance().f();
            if (notification != null) {
                String scr = null;
                // Same mapping as onCreate, plus ordinal 5, which also reports login_zerotap; for
                // example, ordinal 7 with a valid session reports completion, login_onetap,
                // success.
                switch (loginTypeDetail.ordinal()) {
                    case 0:
                        scr = "login_zerotap";
                        break;
                    case 1:
                    case 7:
                        scr = "login_onetap";
                        break;
                    case 2:
                        scr = "login_promo";
                        break;
                    case 3:
                        scr = "login_deeplink";
                        break;
                    case 5:
                        scr = "login_zerotap";
                        break;
                }
                if (scr != null) YConnectUlt.buildUltParams("completion", scr, hasValidSession ? "success" : "faild", hasValidSession);
                // postValue hands the map to the main thread, so this works off that thread too;
                // if several maps are posted before it runs, observers get only the last one.
                MutableLiveData<Map<String, Object>> callback = notification.eventData;
                if (hasValidSession) {
                    // A null str reports onLoginSuccess; a service URL reports
                    // onLoginSuccessForWebView, with the URL under service_url.
                    if (str == null) {
                        Map<String, Object> pairs = MapsKt.mapOf(new Pair<>("event", "onLoginSuccess"), new Pair<>("login_type_detail", loginTypeDetail));
                        callback.postValue(pairs);
                        // With a callback set, SessionUtils.logout runs and a task built from
                        // CallbackDispatcher is started on the io scheduler: the user info fetch is
                        // tried up to 4 times, then ResultHandler(11) or TaskListener(12) runs.
                        if (notification.callback != null) {
                            SessionUtils.logout();
                            PartnerApplication instance = PartnerApplication.instance;
                            CallbackDispatcher callback2 = new CallbackDispatcher(instance, 11);
                            Completable completableCreate = Completable.create(callback2);
                            Flowable<Object> task = completableCreate.toFlowable();
                            Flowable<Object> retryTask = task.retry(3);
                            Completable bridge = Completable.fromPublisher(retryTask);
                            Scheduler scheduler = Schedulers.io();
                            if (scheduler != null) {
                                Completable cpl = bridge.subscribeOn(scheduler);
                                ResultHandler onResult = new ResultHandler(11);
                                TaskListener rxCallback = new TaskListener(12);
                                cpl.subscribe(onResult, rxCallback);
                                // AppPrefs2.flush runs only on API 29 and above, right after
                                // subscribing, without waiting for the task to end.
                                if (Build.VERSION.SDK_INT >= 29) AppPrefs2.flush();
                            } else throw new NullPointerException("scheduler is null");
                        }
                    } else {
                        Map<String, Object> pairs2 = MapsKt.mapOf(new Pair<>("event", "onLoginSuccessForWebView"), new Pair<>("login_type_detail", loginTypeDetail), new Pair<>("service_url", str));
                        callback.postValue(pairs2);
                    }
                } else {
                    // Without a valid session the login counts as failed, and the completion
                    // report above used the outcome faild.
                    Map<String, Object> pairs3 = MapsKt.mapOf(new Pair<>("event", "onLoginFailure"), new Pair<>("login_type_detail", loginTypeDetail));
                    callback.postValue(pairs3);
                }
            }
        }
        // The toast needs showConfirmation, a true g() and a stored current ID token; it shows the
        // token's alias followed by fixed text, and the duration 1 is Toast.LENGTH_LONG.
        if (showConfirmation && YJLoginManager.getInstance().g()) {
            Context applicationContext = getApplicationContext();
            IdToken currentIdToken = AccountStorage.getInstance().getCurrentIdToken(applicationContext);
            if (currentIdToken != null) {
                String alias = currentIdToken.alias;
                Toast.makeText(getApplicationContext(), alias + "\u3067\u30ed\u30b0\u30a4\u30f3\u3057\u307e\u3057\u305f", 1).show();
            }
        }
        AppUtils.flushCookies();
        finish();
    }

    @Override
    public final void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }
}
