/*
 * Shows a looping loading animation while it works out where a push-opened launch should go.
 * onCreate records the open through the session manager and, when the log service is initialized,
 * as a push_open custom log event. It reads the destination, profile ID and URL from the routing
 * bundle and attaches observers to the RoutingViewModel's LiveData. Each onResume runs a request
 * chain on the io scheduler, adding a profile lookup for MESSAGE_DETAIL, and hands the outcome to
 * objects bound to the view model. The three values are saved and restored with the
 * launch-argument keys.
 */
package jp.co.weltalin.android.partnerofficial.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.PartnerUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.api.request.LegacyRequestF2;
import app.api.request.ProfileRequester;
import app.core.CollectionWrapper;
import app.core.callbacks.ApiFunction;
import app.core.callbacks.EventLoadCallback;
import app.core.callbacks.TaskCallback;
import app.crypto2.ViewFinder;
import app.customlog.service.LogServiceHolder;
import app.customlog.service.LogSettings;
import app.handlers.LoadingNavigatorObserver;
import app.handlers.ResultObserver;
import app.handlers.ViewStateObserver;
import app.pageview.FeedPage;
import app.pageview.PushFeedPage3;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import routing.ProfileResultConsumer;
import routing.RoutingViewModel;

import java.util.Date;
import java.util.HashMap;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

public class LoadingNavigatorActivity extends BaseActivity {

    public RoutingViewModel viewModel;

    // <editor-fold defaultstate="collapsed" desc="WORKFLOW">

    public static Bundle createArguments(TransitionDestination dest, String profileId, String url) {
        // The destination is always stored, while profileId and url are added only when non-null;
        // readArguments checks containsKey, so an absent key leaves the field unchanged rather
        // than setting it to null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_transition_dest_name", dest);
        if (profileId != null) {
            bundle.putString("bundle_key_profile_id", profileId);
        }
        if (url != null) {
            bundle.putString("bundle_key_url", url);
        }
        return bundle;
    }

    public enum TransitionDestination {
        INFO_LIST,
        NICE_TO_ME,
        MESSAGE_LIST,
        MESSAGE_DETAIL,
        PROFILE_SEARCH,
        WEB_VIEW,
        MENU,
        RECOMMEND_NEW,
        ;
    }

    /**
     * The destination and its optional parameters. onCreate defaults the destination to
     * PROFILE_SEARCH when none was passed, and onResume switches on it, so it must be non-null by
     * then.
     */
    public TransitionDestination destination;
    public String profileId;
    public String url;

    public final void readArguments(Bundle args) {
        // A null bundle is ignored, leaving all three fields as they were.
        if(args == null){
            return;
        }
        destination = (TransitionDestination) args.getSerializable("bundle_key_transition_dest_name");
        if (args.containsKey("bundle_key_profile_id")) {
            profileId = args.getString("bundle_key_profile_id");
        }
        if (args.containsKey("bundle_key_url")) {
            url = args.getString("bundle_key_url");
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ON_CREATE">

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View content = getLayoutInflater().inflate(2131492912, null, false);

        // The loading image is the one required view; if it is absent, the activity fails with its
        // resource name in the message.
        ImageView loadingImage = (ImageView) ViewFinder.findChildViewById(content, 2131296798);
        if (loadingImage == null) {
            String missedId = content.getResources().getResourceName(2131296798);
            throw new NullPointerException("Missing required view with ID: ".concat(missedId));
        }

        setContentView((LinearLayout) content);

        // ローディングのアニメーションを開始する
        Drawable drawable = loadingImage.getDrawable();
        // The animation starts only when the image's drawable is an AnimationDrawable; any other
        // drawable is shown still.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }

        // 呼び出し元から渡されたパラメータを取得
        CollectionWrapper args = new CollectionWrapper(getIntent().getExtras());

        // ### 計測
        onPushPage(args);

        // The push_open event is built only when the log service holder is initialized; its
        // settings are cloned, and prod_id is read from that copy.
        CustomLogSender customLogSender = new CustomLogSender(getApplicationContext());
        LogServiceHolder holder = LogServiceHolder.instance;
        LogSettings config;
        if (holder.isInitialized()) {
            config = (LogSettings) holder.settings.clone();
        } else {
            config = null;
        }
        if (config != null) {
            // A missing scenario, user ID type or consumer URI becomes an empty string, so every
            // value in the map is non-null.
            String scenarioId = ((Bundle) args.value).getString("_scenario_id");
            if (PartnerUtils.isNullOrEmpty(scenarioId)) {
                scenarioId = "";
            }

            String uidType;
            if (holder.isInitialized()) {
                uidType = holder.database.userIdType;
            } else {
                uidType = null;
            }
            if (PartnerUtils.isNullOrEmpty(uidType)) {
                uidType = "";
            }

            String curi = null;
            if (holder.isInitialized()) {
                curi = holder.state.getConsumerUri();
            }
            if (PartnerUtils.isNullOrEmpty(curi)) {
                curi = "";
            }

            HashMap<String, String> customLogFields = new HashMap<String, String>();
            customLogFields.put("service", "pushpf");
            customLogFields.put("opttype", "smartphone");
            customLogFields.put("prod_id", config.prodId);
            customLogFields.put("scenario", scenarioId);
            customLogFields.put("uid_type", uidType);
            customLogFields.put("did_type", "bcookie");
            customLogFields.put("curi", curi);

            Date mt = new Date();
            customLogFields.put("mt", ViewFinder.formatDate(mt, "yyyy-MM-dd kk:mm:ss"));

            // Nothing checks for saved state here, so this event and the page event above are sent
            // again each time the activity is recreated.
            customLogSender.logEvent("push_open", customLogFields);
        }

        // ### 状態管理オブジェクトの初期化と引数の適用

        // 値を読み込む（宛先など）
        readArguments(RoutingManager.IntentExtras.getBundle(getIntent()));
        // Without a destination in the arguments, the screen falls back to PROFILE_SEARCH.
        if (destination == null) {
            destination = TransitionDestination.PROFILE_SEARCH;
        }

        // フィールドにviewModelを保持するようにする
        RoutingViewModel model = new ViewModelProvider(this).get(RoutingViewModel.class);
        // ViewModelProvider returns the same RoutingViewModel across recreation, so each LiveData
        // is created only when null and reused otherwise; recommendArgs is replaced with the
        // current extras each time.
        viewModel = model;
        model.recommendArgs = args;

        // error
        if (model.errorData == null) {
            model.errorData = new MutableLiveData<>();
        }
        // Observers are registered with this activity as lifecycle owner, so each recreation adds
        // fresh observers and the old ones are dropped with the destroyed activity.
        model.errorData.observe(this, new ViewStateObserver(this, 0));
        // maintenance
        if (viewModel.maintenanceInfo == null) {
            viewModel.maintenanceInfo = new MutableLiveData<>();
        }
        viewModel.maintenanceInfo.observe(this, new ResultObserver(0, this));
        // update
        if (viewModel.appUpdateInfo == null) {
            viewModel.appUpdateInfo = new MutableLiveData<>();
        }
        viewModel.appUpdateInfo.observe(this, new LoadingNavigatorObserver(this, 1));
        //routing
        if (viewModel.routingData == null) {
            viewModel.routingData = new MutableLiveData<>();
        }
        viewModel.routingData.observe(this, new LoadingNavigatorObserver(this, 0));
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MEASUREMENT">

    private void onPushPage(CollectionWrapper args) {
        PushFeedPage3 pv = new PushFeedPage3();
        // The page and the pushopen event are recorded only when the base class's sessionManager
        // is set.
        if (sessionManager != null) {
            sessionManager.setPage(pv);
            sessionManager.sendEvent("pushopen", FeedPage.buildFeedParams(args));
        }

    }

    // </editor-fold>

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // State is saved through createArguments so onRestoreInstanceState can read it back with
        // readArguments using the same keys.
        Bundle args = createArguments(destination, profileId, url);
        outState.putAll(args);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoration runs before onResume, so the restored destination is in place when the
        // request chain is chosen.
        readArguments(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 宛先に応じて遷移先を解決する
        int requestCode = REQUEST_CODE;
        // A new chain is built on every resume, so returning to this screen runs the request
        // again; every branch runs this request first, subscribed on the io scheduler.
        LegacyRequestF2 request = new LegacyRequestF2(requestCode);
        ApiFunction requestFunction = new ApiFunction(request, 12);
        Completable requestSource = Completable.fromCallable(requestFunction);
        switch (destination) {
            // MESSAGE_DETAIL follows the request with a profile lookup for profileId; the result
            // goes to ProfileResultConsumer and errors go to an ApiFunction bound to the view
            // model.
            case MESSAGE_DETAIL: {
                ProfileRequester api = new ProfileRequester(requestCode);
                EventLoadCallback profileTask = new EventLoadCallback(7, api, profileId);
                RoutingViewModel model = viewModel;
                Single<Object> chained = requestSource.andThen(Single.create(profileTask));
                ProfileResultConsumer consumer = new ProfileResultConsumer(model, 0);
                ApiFunction errorFunction = new ApiFunction(model, 13);
                chained.subscribeOn(Schedulers.io()).subscribe(consumer, errorFunction);
                break;
            }
            // WEB_VIEW passes url to the completion action, and its errors go to a
            // ProfileResultConsumer instead of the ApiFunction the other branches use.
            case WEB_VIEW: {
                RoutingViewModel model = viewModel;
                String webUrl = url;
                Completable chain = requestSource.subscribeOn(Schedulers.io());
                TaskCallback task = new TaskCallback(2, model, webUrl);
                ProfileResultConsumer consumer = new ProfileResultConsumer(model, 1);
                chain.subscribe(task, consumer);
                break;
            }
            // Every other destination passes the destination itself to the completion action once
            // the request finishes.
            default: {
                RoutingViewModel model = viewModel;
                TransitionDestination dest = destination;
                Completable chain = requestSource.subscribeOn(Schedulers.io());
                EventLoadCallback dispatcher = new EventLoadCallback(8, model, dest);
                ApiFunction errorCallback = new ApiFunction(model, 13);
                chain.subscribe(dispatcher, errorCallback);
                break;
            }
        }

    }

    // <editor-fold defaultstate="collapsed" desc="DIALOG">

    @Override
    public final void onButtonClicked(View rootView, DialogId dialogId, int buttonID) {
        switch (dialogId) {
            case LOADING_NAVIGATOR_ERROR:
                // On the navigation error dialog the whole task is moved to the background rather
                // than finished; the true argument lets this work even when this activity is not
                // the task root.
                moveTaskToBack(true);
                break;
            default:
                super.onButtonClicked(rootView, dialogId, buttonID);
                break;
        }
    }
    // </editor-fold>
}
