/*
 * Decides where to send the user at launch. onCreate inflates and checks the layout, labels the
 * submit button from the stored login and prepares the page view log. loadProfile then asks for
 * the profile and picks the next screen. Its callbacks never navigate directly: they post a
 * numbered message to handler, and RoutingCallback maps each number to an action. Callbacks that
 * arrive while isResumed is false are dropped. A login result with a session present reruns
 * loadProfile, and back moves the task to the background.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import app.api.request.ProfileApi;
import app.license.LicenseBinding;
import app.callback.ErrorCallback;
import app.dialog.TextDialogFragment;
import app.photo.ActivityMessageHandler;
import loading.LoadingLayoutBinding;
import app.handlers.ActivityClickListener;
import app.pageview.StaticPage;
import app.common.ui.ProfileHelper;
import app.classification.AppPrefs2;
import app.classification.SessionUtils;
import app.error.ErrorParser;
import app.crypto2.ViewFinder;

import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * スプラッシュアクティビティ
 */
public class PartnerLoginActivity extends BaseActivity {
    public static final int defaultRequestCode         = 0;
    /**
     * Created lazily by loadProfile and reused by later calls, so repeated loads share one request
     * object.
     */
    public ProfileApi profileRequest;

    /**
     * Root of the loading overlay, taken from the binding. It is hidden on every resume, after an
     * unhandled error and before each routing dialog.
     */
    public RelativeLayout progressLayout;
    public Button submitButton;
    public LicenseBinding binding;

    /**
     * Delivers the numbered routing messages posted from the profile callbacks to
     * RoutingCallback.onMessage. The numbers used are 0 to 6.
     */
    public final ActivityMessageHandler handler = new ActivityMessageHandler(this, new RoutingCallback());

    /**
     * Built in onCreate and passed to ErrorParser.sendPageView on every onResume.
     */
    public OnlyOncePageViewLog pageViewLog;

    /**
     * Turns the profile answer into exactly one routing message. A pending intro gives 5, an
     * active profile gives 6 or 0, and anything else gives 1. Three known error codes give 4, 2 or
     * 3. Any other error goes to ErrorCallback and only hides the overlay, so the user stays on
     * this screen.
     */
    public final void loadProfile() {
        if (profileRequest == null) {
            profileRequest = new ProfileApi(REQUEST_CODE);
        }

        Response.Listener handleCallback = new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                MyProfile profile = (MyProfile) result;

                // Returns without routing while isResumed is false, so a late answer cannot start
                // a screen.
                if (!PartnerLoginActivity.this.isResumed) {
                    return;
                }
                // The pending-intro check comes before every other case, so an active profile with
                // a pending intro still goes to 5.
                if (ProfileHelper.hasPendingIntro(profile)) {
                    AppPrefs2.markLoginCompleted();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("BUNDLE_MY_PROFILE", profile);
                    // 5: 移行画面へ
                    PartnerLoginActivity.this.handler.sendMessage(PartnerLoginActivity.this.handler.obtainMessage(5, bundle));
                } else {
                    // True only when all four conditions hold: API 33 or later, an active profile,
                    // the stored tutorial flag, and notification permission currently denied. The
                    // tutorial flag defaults to true when it was never written. For example, on
                    // API 32 this is false whatever the rest, so an active profile goes straight
                    // to 0.
                    boolean    isNeedPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ProfileHelper.isActive(profile) && AppPrefs2.get().getBoolean("is_show_tutorial_push_notification", true) && ContextCompat.checkSelfPermission(
                        PartnerLoginActivity.this.getApplicationContext(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED;
                    if (isNeedPermission) {
                        AppPrefs2.markLoginCompleted();
                        // 6: プッシュ通知チュートリアルへ
                        ActivityMessageHandler.sendWhat(6, PartnerLoginActivity.this.handler);
                    } else if (ProfileHelper.isActive(profile)) {
                        AppPrefs2.markLoginCompleted();
                        // 0: 検索タブへ
                        ActivityMessageHandler.sendWhat(0, PartnerLoginActivity.this.handler);
                    } else {
                        // This branch does not call markLoginCompleted, and neither do the error
                        // branches. The profile goes to the create screen in the bundle.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("BUNDLE_MY_PROFILE", profile);
                        // 1: プロフィール作成へ
                        PartnerLoginActivity.this.handler.sendMessage(PartnerLoginActivity.this.handler.obtainMessage(1, bundle));
                    }
                }
            }
        };

        ErrorCallback errorCallback = new ErrorCallback(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!PartnerLoginActivity.this.isResumed) {
                    return;
                }

                // Only the parsed code string is compared. Messages 4, 2 and 3 each show a dialog,
                // hide the overlay and relaunch login in RoutingCallback.
                ErrorData errorData = ErrorParser.parse(error);
                if ("-1006".equals(errorData.getCode())) {
                    ActivityMessageHandler.sendWhat(4, handler);
                } else if("-1005".equals(errorData.getCode())) {
                    ActivityMessageHandler.sendWhat(2, handler);
                } else if("-5701".equals(errorData.getCode())) {
                    ActivityMessageHandler.sendWhat(3, handler);
                }
                else {
                    // A new ErrorCallback bound to the activity handles the generic error. The
                    // overlay is hidden here because no routing message follows.
                    new ErrorCallback(PartnerLoginActivity.this).handleError(errorData);
                    progressLayout.setVisibility(View.GONE);
                    return;
                }
            }
        };
        //ユーザのプロフィール情報を読み込み
        profileRequest.requestProfile(true, handleCallback, errorCallback);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 会員登録、ログイン
        if (requestCode == RoutingIds.loginRequestCode && SessionUtils.isLoggedIn()) {
            // The profile is reloaded only when the result comes from the login request code and a
            // session now exists. A cancelled login leaves this screen as it is.
            loadProfile();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 必須のビューが見つからない場合は例外を投げる
        View view = getLayoutInflater().inflate(2131492936, null, false);
        // missingId is moved forward before each lookup. If a required view is null, the exception
        // at the end names the view that was missing. When every view is found, the method returns
        // early.
        int missingId = 2131296499;
        Button button = (Button) ViewFinder.findChildView(view, 2131296499);
        if (button != null) {
            missingId = 2131296978;
            View progressView = ViewFinder.findChildView(view, 2131296978);
            if (progressView != null) {
                LoadingLayoutBinding progressBinding = new LoadingLayoutBinding((RelativeLayout) progressView);
                missingId = 2131297525;
                TextView textView = (TextView) ViewFinder.findChildView(view, 2131297525);
                if (textView != null) {
                    binding = new LicenseBinding((RelativeLayout) view, button, progressBinding, textView, 5);
                    setContentView(binding.getRoot());

                    // The back callback is registered with this activity as its lifecycle owner,
                    // so it is tied to this activity's lifecycle.
                    final OnBackPressedCallback callback = backPressCallback;
                    getOnBackPressedDispatcher().addCallback(this, callback);

                    progressLayout = (RelativeLayout) ((LoadingLayoutBinding) binding.progress).root;
                    submitButton = (Button) binding.button;
                    submitButton.setOnClickListener(new ActivityClickListener(this, 3));

                    final Intent intent = getIntent();
                    // True only when the launch intent carries a URI whose host equals the
                    // configured string resource. A null intent or null data gives false.
                    final boolean isInternalUrl = intent != null && intent.getData() != null ? androidx.activity.PartnerUtils.getStringRes(2131821121).equals(intent.getData().getHost()) : false;
                    if (isInternalUrl) {
                        // 内部URLスキームで起動した場合はログイン画面へ遷移させる
                        SessionUtils.launchLogin(this);
                    }
                    boolean isLoggedIn = SessionUtils.isLoggedIn();
                    if (isLoggedIn) {
                        String loginUserId = SessionUtils.getLoginUserId(this);
                        if (androidx.activity.PartnerUtils.isNullOrEmpty(loginUserId)) {
                            submitButton.setText(2131821494);
                        } else {
                            // A non-empty user id is shortened with ellipsize(22, id, "...") and
                            // then formatted into the label. A null or empty id gets the same text
                            // as a logged-out user.
                            loginUserId = androidx.activity.PartnerUtils.ellipsize(22, loginUserId, "...");
                            String buttonText   = androidx.activity.PartnerUtils.getFormattedString(2131821495, loginUserId);
                            submitButton.setText(buttonText);
                        }
                    } else {
                        submitButton.setText(2131821494);
                    }

                    pageViewLog = new OnlyOncePageViewLog("splash", "2080438842");
                    applyAccount(new StaticPage(isLoggedIn));

                    sendPendingLogs();
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        ErrorParser.sendPageView(pageViewLog);
        // The overlay is hidden on every resume, so it does not stay visible after returning to
        // this screen.
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Runs each routing message. Codes 0, 1, 5 and 6 start the matching screen and then finish
     * this activity; 1 and 5 pass the profile bundle from msg.obj. Codes 2, 3 and 4 show a
     * one-button dialog, hide the overlay and relaunch login. They return before finish, so this
     * activity stays.
     */
    public final class RoutingCallback implements ActivityMessageHandler.MessageCallback {

        /**
         * メッセージを実行する
         *
         * @param activity アクティビティ
         * @param msg      メッセージ
         */
        @Override
        public final void onMessage(final BaseActivity activity, final Message msg) {
            switch (msg.what) {
                case 0:
                    RoutingManager.start(activity, RoutingManager.Key.SEARCH_TAB);
                    break;
                case 1:
                    // msg.obj is cast to Bundle, so message 1 must be posted with obtainMessage
                    // and a bundle, as loadProfile does.
                    Bundle bundle = (Bundle) msg.obj;
                    RoutingManager.startActivity(activity, RoutingManager.Key.CREATE_PROFILE, bundle);
                    break;
                case 6:
                    RoutingManager.start(activity, RoutingManager.Key.TUTORIAL_PUSH_NOTIFICATIONS);
                    break;
                case 5:
                    Bundle bundle2 = (Bundle) msg.obj;
                    RoutingManager.startActivity(activity, RoutingManager.Key.MIGRATE, bundle2);
                    break;
                case 2: {
                    // Each dialog case uses the same button string and the same "dialog" tag. Only
                    // the dialog id, title and message differ.
                    String title   = androidx.activity.PartnerUtils.getStringRes(2131821490);
                    String message = androidx.activity.PartnerUtils.getStringRes(2131821489);
                    String button  = androidx.activity.PartnerUtils.getStringRes(2131820734);
                    TextDialogFragment
                            .newInstanceWithButtonIndex(DialogId.PARTNER_LOGIN_ACTIVITY_ABUSE, title, message, button, DialogInterface.BUTTON_NEGATIVE)
                            .show(getSupportFragmentManager(), "dialog");
                    progressLayout.setVisibility(View.GONE);
                    SessionUtils.launchLogin(activity);
                    return;
                }
                case 3: {
                    String title   = androidx.activity.PartnerUtils.getStringRes(2131821492);
                    String message = androidx.activity.PartnerUtils.getStringRes(2131821491);
                    String button  = androidx.activity.PartnerUtils.getStringRes(2131820734);
                    TextDialogFragment
                            .newInstanceWithButtonIndex(DialogId.PARTNER_LOGIN_ACTIVITY_DENIED_CREATE_PROFILE, title, message, button, DialogInterface.BUTTON_NEGATIVE)
                            .show(getSupportFragmentManager(), "dialog");
                    progressLayout.setVisibility(View.GONE);
                    SessionUtils.launchLogin(activity);
                    return;
                }
                case 4: {
                    String title   = androidx.activity.PartnerUtils.getStringRes(2131821497);
                    String message = androidx.activity.PartnerUtils.getStringRes(2131821496);

                    final String button = androidx.activity.PartnerUtils.getStringRes(2131820734);
                    TextDialogFragment
                            .newInstanceWithButtonIndex(DialogId.PARTNER_LOGIN_ACTIVITY_UNDER_18, title, message, button, DialogInterface.BUTTON_NEGATIVE)
                            .show(getSupportFragmentManager(), "dialog");
                    progressLayout.setVisibility(View.GONE);
                    SessionUtils.launchLogin(activity);
                    return;
                }
                // Unknown codes also fall through to finish.
                default:
                    break;
            }
            activity.finish();
        }
    }

    /**
     * Moves the whole task to the back instead of finishing, so pressing back leaves this activity
     * alive in the background.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            moveTaskToBack(true);
        }
    };

}
