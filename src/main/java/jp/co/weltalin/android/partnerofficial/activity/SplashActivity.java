/*
 * Splash screen that shows the app version and an animated icon, records first-run preferences,
 * connects StartupViewModel LiveData to observers, and starts a request on every resume. Routing
 * works by message codes: sendRouteMessage posts a code to the ActivityMessageHandler built in
 * onCreate, and SplashRouter maps that code to a RoutingManager destination and finishes the
 * splash. onCreate must run before onResume and sendRouteMessage, because it creates both
 * viewModel and router.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.api.request.LegacyRequestF2;
import app.core.callbacks.ActionDispatcher;
import app.core.callbacks.ApiFunction;
import bindings.RequestData;
import app.handlers.ObserverDispatcher;
import app.handlers.ResultObserver;
import app.handlers.ViewStateObserver;
import app.classification.AppPrefs2;
import app.classification.ReviewPrefs;
import app.classification.SessionUtils;
import app.photo.ActivityMessageHandler;
import routing.StartupViewModel;
import app.crypto2.ViewFinder;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.IssueCookieActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Holds the inflated root and its three child views; it is set in onCreate only after every
     * view lookup succeeds.
     */
    public RequestData binding;
    public StartupViewModel viewModel;

    public TextView statusText;
    public ImageView iconView;
    public ActivityMessageHandler router;
    /**
     * Read by SplashRouter for code 4 and passed on in the migrate bundle; it holds whatever was
     * assigned before that message arrives, which may be null.
     */
    public MyProfile myProfile;

    /**
     * Drops the route when the activity is not resumed, so no screen is started from the
     * background; nothing is queued for later.
     */
    public final void sendRouteMessage(int what) {
        if (!isResumed) return;
        ActivityMessageHandler.sendWhat(what, router);
    }

    /**
     * Codes 0 to 4 each start one destination and then finish the splash, so Back does not return
     * to it; any other code returns without starting or finishing anything.
     */
    public static final class SplashRouter implements ActivityMessageHandler.MessageCallback {
        @Override
        public final void onMessage(BaseActivity activity, Message msg) {
            switch (msg.what) {
                case 0:
                    RoutingManager.start(activity, RoutingManager.Key.SEARCH_TAB);
                    break;
                case 1:
                    RoutingManager.start(activity, RoutingManager.Key.WELCOME);
                    break;
                case 2:
                    RoutingManager.start(activity, RoutingManager.Key.ABUSE);
                    break;
                case 4:
                    // Example: sendRouteMessage(4) arrives here, bundles the profile under
                    // BUNDLE_MY_PROFILE and starts the migrate screen with it.
                    MyProfile profile = ((SplashActivity) activity).myProfile;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("BUNDLE_MY_PROFILE", profile);
                    RoutingManager.startActivity(activity, RoutingManager.Key.MIGRATE, bundle);
                    break;
                case 3:
                    RoutingManager.start(activity, RoutingManager.Key.TUTORIAL_NICE_AND_THANKS);
                    break;
                default:
                    return;
            }
            activity.finish();
        }
    }

    @Override
    public final void onButtonClicked(View button, DialogId id, int position) {
        switch (id) {
            // The error dialog's button sends the whole task to the background instead of
            // finishing, so the splash is still in place when the user returns; every other dialog
            // uses the base handling.
            case SPLASH_ACTIVITY_ERROR:
                moveTaskToBack(true);
                break;
            default:
                super.onButtonClicked(button, id, position);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492950, null, false);
        // missingId always holds the ID of the lookup in progress, so if a lookup returns null the
        // exception at the end names that exact view.
        int missingId = 2131296762;
        ImageView firstImage = (ImageView) ViewFinder.findChildViewById(view, 2131296762);
        if (firstImage != null) {
            missingId = 2131296798;
            ImageView animationImage = (ImageView) ViewFinder.findChildViewById(view, 2131296798);
            if (animationImage != null) {
                missingId = 2131297727;
                TextView versionTextView = (TextView) ViewFinder.findChildViewById(view, 2131297727);
                if (versionTextView != null) {
                    RelativeLayout root = (RelativeLayout) view;
                    binding = new RequestData(root, firstImage, animationImage, versionTextView, 3);
                    setContentView(root);

                    // layout
                    this.statusText = (TextView) binding.thirdView;
                    this.iconView = (ImageView) binding.secondView;

                    // version string
                    final String version_text = PartnerUtils.getStringRes(2131821745);
                    // The label is the string resource followed directly by the version name; no
                    // separator is added here.
                    statusText.setText(new StringBuilder(version_text).append(PartnerApplication.getVersionName()).toString());

                    //spinner icon
                    final Drawable drawable = iconView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }

                    PartnerApplication.getVersionCode();
                    SharedPreferences reviewPreferences = ReviewPrefs.prefs;

                    SplashRouter callback = new SplashRouter();
                    router = new ActivityMessageHandler(this, callback);

                    // A stored 0 means no value yet, so the install time is written on the first
                    // launch only and kept on later ones.
                    if (AppPrefs2.preferences().getLong("install_date", 0) == 0) {
                        final long systemTimeMillis = System.currentTimeMillis();
                        AppPrefs2.preferences().edit().putLong("install_date", systemTimeMillis).apply();
                    }

                    // The same first-launch rule applies: the version code is stored once, and
                    // later upgrades do not overwrite it here.
                    if (AppPrefs2.preferences().getInt("app_version", 0) == 0) {
                        final int versionCode1 = PartnerApplication.getVersionCode();
                        AppPrefs2.preferences().edit().putInt("app_version", versionCode1).apply();
                    }

                    // Reset to false on every splash creation, whatever its previous value.
                    AppPrefs2.preferences().edit().putBoolean("is_show_smart_sensor_log_report", false).apply();
                    viewModel = new ViewModelProvider(this).get(StartupViewModel.class);
                    // The ViewModel survives configuration changes, so each LiveData is created
                    // only if absent; a recreated activity then reattaches to the same data
                    // instead of losing values.
                    if (viewModel.countData == null) {
                        viewModel.countData = new MutableLiveData<>();
                    }
                    // Each observer is bound to this activity's lifecycle, so it is removed when
                    // the activity is destroyed and delivers only while the activity is at least
                    // started.
                    viewModel.countData.observe(this, new ObserverDispatcher(this, 0));
                    final StartupViewModel viewModel = this.viewModel;
                    if (viewModel.maintenanceInfo == null) {
                        viewModel.maintenanceInfo = new MutableLiveData<>();
                    }
                    viewModel.maintenanceInfo.observe(this, new ViewStateObserver(this, 1));
                    if (this.viewModel.appUpdateInfo == null) {
                        this.viewModel.appUpdateInfo = new MutableLiveData<>();
                    }
                    this.viewModel.appUpdateInfo.observe(this, new ResultObserver(1, this));

                    // The stored timestamp for the main photo dialog is cleared on each launch if
                    // present.
                    if (AppPrefs2.preferences().contains("last_time_show_request_main_photo_dialog")) {
                        AppPrefs2.preferences().edit().remove("last_time_show_request_main_photo_dialog").apply();
                    }

                    // Android 10 and later: issue cookies when not logged in to the app but logged in to Yahoo! JAPAN
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !AppPrefs2.preferences().getBoolean("IS_FINISH_UPDATE_COOKIE_OS_10", false)) {
                        if (!SessionUtils.isLoggedIn()) {
                            if (YJLoginManager.l(PartnerApplication.instance.getApplicationContext())) {
                                startActivity(new Intent(this, IssueCookieActivity.class));
                            }
                        }
                    }
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        // Runs on every resume, not only the first one, so returning to the splash sends the
        // request again.
        super.onResume();
        LegacyRequestF2 request = new LegacyRequestF2(REQUEST_CODE);
        ApiFunction requestCall = new ApiFunction(request, 12);
        // The request call runs lazily on an io thread once subscribed; completion goes to
        // ActionDispatcher and any thrown error goes to the ApiFunction consumer, and both are
        // given the viewModel.
        Completable task = Completable.fromCallable(requestCall);
        Completable chain = task.subscribeOn(Schedulers.io());
        chain.subscribe(new ActionDispatcher(viewModel, 5), new ApiFunction(viewModel, 14));
    }

}
