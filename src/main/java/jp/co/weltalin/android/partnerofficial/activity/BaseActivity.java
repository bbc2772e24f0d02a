/*
 * Shared base for the app's activities. At creation it may run a login-token check, and on each
 * resume it either sends a logged-out user to the welcome route or loads the profile, then sends a
 * once-per-day access log and a push-tag sync limited to one per day. While resumed it observes a
 * session observable: an abuse event logs the user out and routes to the abuse screen, and an
 * authentication-error event shows a non-cancelable dialog whose button starts token reissue.
 * isAbuseDialogShown keeps both events from repeating and is cleared only when the reissue
 * activity returns. It also wraps an AnalyticsTracker for event logging and shows simple confirm
 * dialogs.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.PartnerUtils;

import app.api.request.ProfileApi;
import app.callback.ErrorCallback;
import app.classification.AnalyticsTracker;
import app.classification.AppPrefs2;
import app.classification.ClassificationFormatter;
import app.classification.EventObservable;
import app.classification.SessionUtils;
import app.dialog.BaseDialogFragment2;
import app.dialog.ConfirmDialog;
import app.dialog.TextDialogFragment;
import app.common.ui.ProfileHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import notify.tags.NotifyTagSyncCallback;
import notify.tags.NotifyTagUtil;
import app.pageview.PageBase;
import app.pageview.SimplePage;
import app.tracking.AppUtils;
import app.customlog.service.LogServiceHolder;
import tagsync.TagSyncTask;
import app.crypto2.ViewFinder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import jp.co.weltalin.android.customlog.CustomLogAnalytics;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity;
import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.update.UpdateToV2TokenActivity;

/**
 * 全アクティビティの基底クラス
 */
public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity
        implements ConfirmDialog.ConfirmListener, Observer, BaseDialogFragment2.ButtonClickListener {

    /**
     * プロフィール取得・トークン再発行で使用するリクエストコード
     */
    public static final int REQUEST_CODE = RoutingIds.requestReissueToken;
    /**
     * onResume から onPause までの間 true
     */
    public boolean isResumed = false;
    /**
     * 不正利用・再ログインの処理を実行済みかどうか
     */
    public boolean isAbuseDialogShown = false;
    /**
     * Created in onCreate. The logging helpers and getAccount check it for null, so calls made
     * before onCreate do nothing or return null.
     */
    public AnalyticsTracker sessionManager;
    /**
     * Set by the profile load in onResume on each successful response, and null until the first
     * response arrives.
     */
    public MyProfile profile;
    /**
     * Created lazily on the first resume that reaches the profile load, then reused by later
     * resumes.
     */
    public ProfileApi profileLoader;


    /**
     * Starts a push-tag sync for the profile at most once per day unless forceUpdate is set. A
     * profile with a pending intro is skipped entirely and leaves the stored time untouched.
     */
    public static void syncPushSettings(BaseActivity base, MyProfile profile, boolean forceUpdate) {
        if (ProfileHelper.hasPendingIntro(profile)) return;
        // One day in milliseconds: 1 × 24 × 60 × 60 × 1000 = 86,400,000.
        final long interval = 1 * 24L * 60L * 60L * 1000L;
        // The last sync time reads as 0 when it was never stored. forceUpdate is true after a
        // login result and false on ordinary resumes.
        if (forceUpdate || ViewFinder.isIntervalElapsed(AppPrefs2.getPrefs().getLong("last_push_sync_time", 0L), interval)) {
            if (profile != null) {
                LogServiceHolder request = NotifyTagUtil.prepareSession(profile.getPid());
                NotifyTagSyncCallback syncCallback = new NotifyTagSyncCallback(profile);
                // The task runs only when the prepared session reports ready; otherwise nothing is
                // sent this time.
                if (request.isReady()) {
                    new TagSyncTask(request, syncCallback).execute();
                }
            }
            // The time is recorded whenever this branch runs, including when profile is null or
            // the session wasn't ready. Without forceUpdate, the next attempt therefore waits
            // another full day.
            final long now = System.currentTimeMillis();
            AppPrefs2.getPrefs().edit().putLong("last_push_sync_time", now).apply();
        }
    }

    @Override
    public void onButtonClicked(View view, DialogId dialogId, int buttonIndex) {
        // Only the re-login dialog raised by update() is handled here. Its button starts
        // refresh-token reissue, and that result clears isAbuseDialogShown in onActivityResult.
        if (dialogId == DialogId.BASE_ACTIVITY_RE_LOGIN_INFO) {
            // リフレッシュトークンの再発行
            startActivityForResult(IssueRefreshTokenActivity.createIntent(BaseActivity.this, null, false, true, "", false),
                    RoutingIds.requestReissueToken);
        }
    }

    @Override
    public final void onConfirmed(int which) {
        // which 0 opens the store details page and then falls into case 1, so the task moves to
        // the back in both cases. Any other value is ignored.
        switch (which) {
            case 0:
                // このアプリの詳細画面を表示
                RoutingManager.openUrl(BaseActivity.this, "market://details?id=jp.co.weltalin.android.partnerofficial");
                // fall through
            case 1:
                // アプリを終了
                moveTaskToBack(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a login result, the profile is fetched and push settings are synced with
        // forceUpdate true, which bypasses the daily interval. Nothing happens if the session is
        // still logged out.
        if (requestCode == RoutingIds.requestLogin) {
            // ログイン完了時: プロフィールを取得してプッシュ設定を同期
            if (SessionUtils.isLoggedIn()) {
                ProfileApi profileLoader = new ProfileApi(REQUEST_CODE);
                profileLoader.loadProfile(new Response.Listener<MyProfile>() {
                    @Override
                    public void onResponse(MyProfile profile) {
                        syncPushSettings(BaseActivity.this, profile, true);
                    }
                }, new ErrorCallback(BaseActivity.this) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                    }
                });
            }
        } else if (requestCode == RoutingIds.requestUpdateToken) {
            // トークン移行の完了時は何もしない
        } else if (requestCode == RoutingIds.requestReissueToken) {
            // Clearing the guard here lets a later abuse or authentication-error event be handled
            // again. Until the reissue activity returns, such events are ignored.
            this.isAbuseDialogShown = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Keeps the soft keyboard hidden when the window first shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sessionManager = new AnalyticsTracker();

        // The token check runs only for the splash and loading-navigator screens, or when the
        // activity was opened through a yj-partner scheme intent. Every other case skips it.
        boolean hasAccess = (this instanceof SplashActivity) || (this instanceof LoadingNavigatorActivity);
        if (!hasAccess) {
            final Intent intent = getIntent();
            hasAccess = intent != null && "yj-partner".equals(intent.getScheme());
        }
        if (hasAccess) {
            // 認証処理
            try {
                // When this call returns true, the token is migrated through
                // UpdateToV2TokenActivity. A YJLoginException instead starts refresh-token
                // reissue, whose result clears isAbuseDialogShown.
                if (YJLoginManager.v(getApplicationContext())) {
                    // トークンの移行
                    Intent iUpdate = new Intent(BaseActivity.this, UpdateToV2TokenActivity.class);
                    startActivityForResult(iUpdate, RoutingIds.requestUpdateToken);
                }
            } catch (YJLoginException exception) {
                startActivityForResult(IssueRefreshTokenActivity.createIntent(BaseActivity.this, null,
                        false, true, "", false), RoutingIds.requestReissueToken);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Session events are observed only between onResume and onPause, so events raised while
        // this activity is in the background do not reach it.
        ViewFinder.getSessionObservable().deleteObserver(this);
        isResumed = false;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewFinder.getSessionObservable().addObserver(this);
        isResumed = true;

        // The routing key comes from the launching intent. The CREATE_PROFILE and ABUSE keys
        // exempt the screen from both the login check and the profile load.
        RoutingManager.Key key = RoutingManager.IntentExtras.getRoutingKey(getIntent());
        if ((this instanceof SplashActivity)
                || (this instanceof PartnerLoginActivity)
                || (this instanceof BeforeLoginWebViewActivity)
                || key == RoutingManager.Key.CREATE_PROFILE
                || key == RoutingManager.Key.ABUSE) {
            // 特定のアクティビティ・初回登録画面からの遷移には適用しない
            return;
        }
        // A logged-out user on any screen other than profile creation is sent to the welcome
        // route, and this activity finishes.
        if (!SessionUtils.isLoggedIn() && !(this instanceof CreateProfileActivity)) {
            RoutingManager.start(BaseActivity.this, RoutingManager.Key.WELCOME);
            finish();
            return;
        }
        // The loading navigator passes the login check but does not load the profile here.
        if (this instanceof LoadingNavigatorActivity) {
            return;
        }

        if (profileLoader == null) {
            profileLoader = new ProfileApi(REQUEST_CODE);
        }
        // Failures go to ErrorCallback and leave profile unchanged. The daily log and the push
        // sync run only on success.
        profileLoader.loadProfile(
                new Response.Listener<MyProfile>() {
                    @Override
                    public void onResponse(MyProfile result) {
                        profile = result;

                        Calendar cal = Calendar.getInstance();
                        // The last send time is stored per pid, so each account gets its own
                        // once-per-day log. It reads as 0 when never sent.
                        final long sentTime = AppPrefs2.getPrefs().getLong("last_day_access_log_send_time" + profile.getPid(), 0);
                        cal.setTimeInMillis(sentTime);
                        // 当日既に送信済の場合は送信しない
                        if (ViewFinder.isNotToday(cal)) {
                            // 最終送信時刻の更新
                            final long now = System.currentTimeMillis();
                            // The time is stored before the event is built, so a failure later in
                            // this block still counts as sent for today.
                            AppPrefs2.getPrefs().edit().putLong("last_day_access_log_send_time" + profile.getPid(), now).apply();

                            // 1日1回のアクセス送信ログ
                            final AnalyticsTracker tracker = new AnalyticsTracker();
                            tracker.setPage(new SimplePage());

                            // プロフィール設定の送信
                            final HashMap<String, String> params = new HashMap<String, String>();

                            final TextJudge nickNameJudge = profile.getNickName();
                            // The nickname text is sent only in state "2". A state that
                            // ProfileHelper.isSpecialInterest accepts sends a placeholder instead,
                            // and any other state or a null judge omits the key.
                            if (nickNameJudge != null && "2".equals(nickNameJudge.getState())) {
                                params.put("nickname", nickNameJudge.getValue());
                            } else if (nickNameJudge != null && ProfileHelper.isSpecialInterest(nickNameJudge.getState())) {
                                params.put("nickname", "_under review_");
                            }

                            final TextJudge myDescJudge = profile.getMyDesc();
                            if (myDescJudge != null && "2".equals(myDescJudge.getState())) {
                                // Only the length of the description is sent; for example, a
                                // 12-character text gives "12".
                                params.put("mydesc", String.valueOf(myDescJudge.getValue().length()));
                            } else if (myDescJudge != null && ProfileHelper.isSpecialInterest(myDescJudge.getState())) {
                                params.put("mydesc", "_under review_");
                            }



                            params.put("pushmsg", ClassificationFormatter.format(profile.getPushMessage()));

                            params.put("pushnice", ClassificationFormatter.format(profile.getPushNice()));

                            params.put("pushmtch", ClassificationFormatter.format(profile.getPushMatching()));

                            params.put("pushrev", ClassificationFormatter.format(profile.getPushProfJudge()));

                            params.put("pushinfo", ClassificationFormatter.format(profile.getPushPromo()));

                            params.put("pushot", ClassificationFormatter.format(profile.getPushSummary()));

                            params.put("nicelmit", profile.getLimitNicePerDay());

                            // メール通知設定
                            params.put("mailntce", ClassificationFormatter.format(profile.getMailEnable()));
                            // The per-type mail settings are added only when mail notices are
                            // enabled; otherwise mailntce is the only mail key sent.
                            if (profile.getMailEnable()) {
                                params.put("mailmsg", ClassificationFormatter.format(profile.getMailMessage()));
                                params.put("mailnice", ClassificationFormatter.format(profile.getMailNice()));
                                params.put("mailmth", ClassificationFormatter.format(profile.getMailMatching()));
                                params.put("mailrev", ClassificationFormatter.format(profile.getMailProfJudge()));
                                params.put("mailinfo", ClassificationFormatter.format(profile.getMailPromo()));
                                params.put("mailot", ClassificationFormatter.format(profile.getMailSummary()));
                            }

                            params.put("ftprnt", ClassificationFormatter.format(profile.getLeaveFootprint()));

                            // ストレージアクセス許可
                            String storagePermission = AppUtils.permissionState(BaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            params.put("andmedia", storagePermission);
                            //  カメラアクセス許可
                            String cameraPermission = AppUtils.permissionState(BaseActivity.this, Manifest.permission.CAMERA);
                            params.put("andcam", cameraPermission);
                            //  Android端末の通知設定
                            int pushStatus = NotifyTagUtil.getNotificationStatus(PartnerApplication.instance);
                            // Notification status maps 2 to "1", 3 to "0" and 1 to "2". Any other
                            // value leaves andpush out of the event.
                            if (pushStatus == 2) {
                                params.put("andpush", "1");
                            } else if (pushStatus == 3) {
                                params.put("andpush", "0");
                            } else if (pushStatus == 1) {
                                params.put("andpush", "2");
                            }

                            // Null means the preference was never written, which keeps an unset
                            // key apart from false. The value is sent as "0" when unset, "1" when
                            // true and "2" when false.
                            Boolean isSupportedProductDetails = AppPrefs2.getPrefs().contains("IS_SUPPORTED_IAB_PRODUCT_DETAILS")
                                    ? AppPrefs2.getPrefs().getBoolean("IS_SUPPORTED_IAB_PRODUCT_DETAILS", false)
                                    : null;
                            if (isSupportedProductDetails == null) {
                                params.put("iabpd", "0");
                            } else if (isSupportedProductDetails) {
                                params.put("iabpd", "1");
                            } else {
                                params.put("iabpd", "2");
                            }

                            tracker.sendEvent("dayaccesslog", params);
                        }

                        // Runs on every successful load, not only when the daily log was sent,
                        // because syncPushSettings applies its own one-day limit.
                        syncPushSettings(BaseActivity.this, profile, false);
                    }
                },
                new ErrorCallback(BaseActivity.this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The session is marked active here and inactive in onStop.
        CustomLogAnalytics.sessionActive(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        CustomLogAnalytics.sessionInactive(this);
    }

    public final String getAccountId() {
        PageBase account = getAccount();
        // Returns null when either the tracker or its page is missing.
        return account != null ? account.pageId : null;
    }

    public final PageBase getAccount() {
        return sessionManager != null ? sessionManager.page : null;
    }

    public final void startHomeRouting() {
        // Launches the intent returned by RoutingManager.appDetailsSettingsIntent().
        startActivity(RoutingManager.appDetailsSettingsIntent());
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from any observable other than EventObservable are ignored. The branch is
        // chosen by the event's eventId.
        if (!(observable instanceof EventObservable)) return;

        final EventObservable observableSession = (EventObservable) observable;
        switch (observableSession.eventId) {
            // 不正利用の検知
            case 2131361800:
                // The abuse screen itself does not react, so it never routes to itself again.
                if (this instanceof AbuseActivity) {
                    return;
                }

                // Only the first of repeated events logs out and routes. The flag is cleared in
                // onActivityResult after token reissue.
                if (isAbuseDialogShown) {
                    return;
                }
                isAbuseDialogShown = true;

                // The abused flag is stored before logout; then the abuse route starts and this
                // activity finishes.
                AppPrefs2.getPrefs().edit().putBoolean("is_abused", true).apply();
                SessionUtils.logout();
                RoutingManager.start(BaseActivity.this, RoutingManager.Key.ABUSE);
                finish();
                break;
            // 認証エラー
            case 2131361801:
                // 既に処理済の場合は処理を行わない
                if (isAbuseDialogShown) {
                    return;
                }

                // Set before showing, so a second event that arrives while the dialog is up does
                // not add another dialog.
                isAbuseDialogShown = true;

                // The dialog's button leads to onButtonClicked, which matches it by
                // DialogId.BASE_ACTIVITY_RE_LOGIN_INFO.
                final androidx.fragment.app.DialogFragment fragment = TextDialogFragment.newInstanceWithButtonIndex(
                        DialogId.BASE_ACTIVITY_RE_LOGIN_INFO,
                        PartnerUtils.getStringRes(2131821677),
                        PartnerUtils.getStringRes(2131821676),
                        PartnerUtils.getStringRes(2131821484), DialogInterface.BUTTON_NEGATIVE);
                // Not cancelable, so the dialog can only be left through its button.
                fragment.setCancelable(false);
                fragment.show(getSupportFragmentManager(), "dialog");
                break;
            default:
                break;
        }
    }

    public final void logEvent(String category) {
        if (sessionManager == null) return;
        // Logs with "_" as the action and "0" as the label.
        logEventWithParams(category, "_", "0");
    }

    public final void logEventWithParams(String category, String action, String label) {
        if (sessionManager == null) return;
        sessionManager.logWithParams(category, action, label);
    }

    public final void sendPendingLogs() {
        if (sessionManager == null) return;
        // Does nothing before onCreate has created the tracker.
        sessionManager.flush();
    }

    public final void applyAccount(PageBase account) {
        if (sessionManager == null) return;
        sessionManager.setPage(account);
    }

    /**
     * Shows a non-cancelable ConfirmDialog. The id, title, message and positive label are placed
     * in its arguments, and the negative label is passed as null.
     */
    public final void showSimpleDialog(int defaultId, String title, String message, String positive) {

        final ConfirmDialog dialog = new ConfirmDialog();
        final Bundle bundle = new Bundle();
        bundle.putInt("dialog_id", defaultId);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("ok", positive);
        bundle.putString("ng", null);
        dialog.setArguments(bundle);

        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "dialog_startup");
    }

}
