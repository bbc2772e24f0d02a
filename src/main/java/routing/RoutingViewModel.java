package routing;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.CollectionWrapper;
import app.error.ErrorParser;
import app.exchange.fragments.ExchangeConditionFragment;

import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.RoutingData;
import jp.co.weltalin.android.partnerofficial.entity.StartupConf;
import jp.co.weltalin.android.partnerofficial.views.recommend.RecommendNewProfileActivity;

import startup.AppUpdateRequiredException;
import startup.MaintenanceException;
import com.android.volley.VolleyError;

/**
 * Turns routing destinations and startup errors into LiveData updates. navigate maps a destination
 * to a RoutingManager key and posts it with its bundle. handleError routes maintenance and update
 * exceptions to their own LiveData and some error codes to errorData, and sends everything else to
 * profile search through navigate. Each LiveData is created on first use.
 */
public final class RoutingViewModel extends ViewModel {
    public MutableLiveData<RoutingData> routingData;
    public MutableLiveData<ErrorData> errorData;
    public MutableLiveData<StartupConf.MaintenanceInfo> maintenanceInfo;
    public MutableLiveData<StartupConf.AppliUpdate> appUpdateInfo;
    public CollectionWrapper recommendArgs;

    /**
     * Order matters: maintenance and update exceptions are checked before any parsing, so they
     * never reach errorData or navigation.
     */
    public static void handleError(RoutingViewModel viewModel, Throwable th) {
        ErrorData code;
        if (th instanceof MaintenanceException) {
            if (viewModel.maintenanceInfo == null) {
                viewModel.maintenanceInfo = new MutableLiveData();
            }
            viewModel.maintenanceInfo.postValue(((MaintenanceException) th).maintenanceInfo);
            return;
        }
        if (th instanceof AppUpdateRequiredException) {
            if (viewModel.appUpdateInfo == null) {
                viewModel.appUpdateInfo = new MutableLiveData();
            }
            viewModel.appUpdateInfo.postValue(((AppUpdateRequiredException) th).appliUpdate);
            return;
        }
        if (th instanceof VolleyError) {
            code = ErrorParser.parse((VolleyError) th);
        } else {
            // Any throwable that is not a VolleyError gets this fixed ErrorData instead of being
            // parsed.
            code = new ErrorData("UNKNOWN_ERROR_CODE", "", "1401");
        }
        // Only codes 1300 and 1102 are posted to errorData; any other code, including the fixed
        // one above unless it matches, falls through to profile search.
        if ("1300".equals(code.getCode()) ||
            "1102".equals(code.getCode())
        ) {
            if (viewModel.errorData == null) {
                viewModel.errorData = new MutableLiveData();
            }
            viewModel.errorData.postValue(code);
            return;
        }
        viewModel.navigate(LoadingNavigatorActivity.TransitionDestination.PROFILE_SEARCH, new Bundle());
    }

    /**
     * The caller's bundle is changed in place and then posted inside RoutingData, so it must be
     * non-null and not reused afterward. For example, ordinal 2 gives EXCHANGE_TAB with the
     * arguments from createArguments(1) plus isPushOpen true.
     */
    public final void navigate(final LoadingNavigatorActivity.TransitionDestination destination, final Bundle bundle) {
        RoutingManager.Key key;
        // Destinations are matched by ordinal; any other one opens the search tab
        switch (destination.ordinal()) {
        case 0: {
            key = RoutingManager.Key.INFO;
            break;
        }
        case 1: {
            key = RoutingManager.Key.EXCHANGE_TAB;
            bundle.putAll(ExchangeConditionFragment.createArguments(0));
            break;
        }
        case 2: {
            key = RoutingManager.Key.EXCHANGE_TAB;
            bundle.putAll(ExchangeConditionFragment.createArguments(1));
            break;
        }
        case 3: {
            key = RoutingManager.Key.EXCHANGE_MESSAGE_DETAIL;
            break;
        }
        case 5: {
            key = RoutingManager.Key.WEB;
            break;
        }
        case 6: {
            key = RoutingManager.Key.MENU_TAB;
            break;
        }
        case 7: {
            key = RoutingManager.Key.RECOMMEND_NEW_PROFILE;
            // With no recommend arguments an empty bundle is merged. Otherwise only feed_type is
            // copied from the wrapped value, which must be a Bundle.
            CollectionWrapper arguments = this.recommendArgs;
            int DEFAULT_STATE = RecommendNewProfileActivity.DEFAULT_STATE;
            Bundle bundle2 = new Bundle();
            if (arguments != null) {
                bundle2.putString("feed_type", ((Bundle) arguments.value).getString("feed_type"));
            }
            bundle.putAll(bundle2);
            break;
        }
        default: {
            key = RoutingManager.Key.SEARCH_TAB;
            break;
        }
        }
        // The push flag is set on every destination, including the default one.
        bundle.putBoolean("isPushOpen", true);
        final RoutingData routingData = new RoutingData(key, bundle);
        if (this.routingData == null) {
            this.routingData = new MutableLiveData();
        }
        // postValue lets this run off the main thread, with observers receiving the value later on
        // the main thread.
        this.routingData.postValue(routingData);
    }
}
