package routing;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

import app.core.CollectionWrapper;
import app.errors.ErrorParser;
import app.exchange.fragments.ExchangeConditionFragment;

import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.RoutingData;
import jp.co.weltalin.android.partnerofficial.entity.StartupConf;
import jp.co.weltalin.android.partnerofficial.views.recommend.RecommendNewProfileActivity;

import startup.AppUpdateRequiredException;
import startup.MaintenanceException;

/**
 * Observable holders for routing, errors, maintenance and updates; each stays null until its first
 * event.
 */
public final class RoutingViewModel extends ViewModel {
    public s_2<RoutingData> routingData;
    public s_2<ErrorData> errorData;
    public s_2<StartupConf.MaintenanceInfo> maintenanceInfo;
    public s_2<StartupConf.AppliUpdate> appUpdateInfo;
    public CollectionWrapper recommendArgs;

    /**
     * Maintenance and update exceptions are checked first and never reach the error-code handling
     * below.
     */
    public static void handleError(RoutingViewModel viewModel, Throwable th) {
        ErrorData code;
        if (th instanceof MaintenanceException) {
            if (viewModel.maintenanceInfo == null) {
                viewModel.maintenanceInfo = new s_2();
            }
            viewModel.maintenanceInfo.k(((MaintenanceException) th).maintenanceInfo);
            return;
        }
        if (th instanceof AppUpdateRequiredException) {
            if (viewModel.appUpdateInfo == null) {
                viewModel.appUpdateInfo = new s_2();
            }
            viewModel.appUpdateInfo.k(((AppUpdateRequiredException) th).appliUpdate);
            return;
        }
        if (th instanceof s1.u_2) {
            code = ErrorParser.parseApiError((s1.u_2) th);
        } else {
            // 1401 is not one of the codes shown as errors, so non-API failures end on the profile
            // search tab.
            code = new ErrorData("UNKNOWN_ERROR_CODE", "", "1401");
        }
        // Only 1300 and 1102 are shown as errors; every other code navigates to profile search.
        if ("1300".equals(code.getCode()) ||
            "1102".equals(code.getCode())
        ) {
            if (viewModel.errorData == null) {
                viewModel.errorData = new s_2();
            }
            viewModel.errorData.k(code);
            return;
        }
        viewModel.navigate(LoadingNavigatorActivity.TransitionDestination.PROFILE_SEARCH, new Bundle());
    }

    /**
     * The caller's bundle is modified in place with the destination's extras.
     */
    public final void navigate(final LoadingNavigatorActivity.TransitionDestination destination, final Bundle bundle) {
        RoutingManager.Key key;
        // Destinations are matched by ordinal; any other one opens the search tab
        switch (destination.ordinal()) {
        // The mapping follows enum declaration order, so reordering TransitionDestination changes
        // where each value goes.
        case 0: {
            key = RoutingManager.Key.INFO;
            break;
        }
        case 1: {
            key = RoutingManager.Key.EXCHANGE_TAB;
            // Both exchange destinations open the same tab and differ only in the condition
            // argument, 0 or 1.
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
            CollectionWrapper arguments = this.recommendArgs;
            int DEFAULT_STATE = RecommendNewProfileActivity.DEFAULT_STATE;
            Bundle bundle2 = new Bundle();
            if (arguments != null) {
                // feed_type is copied only when recommend arguments exist; otherwise nothing is
                // added.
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
        // Set last, so it overrides any isPushOpen from the caller or the copied arguments.
        bundle.putBoolean("isPushOpen", true);
        final RoutingData routingData = new RoutingData(key, bundle);
        if (this.routingData == null) {
            this.routingData = new s_2();
        }
        this.routingData.k(routingData);
    }
}
