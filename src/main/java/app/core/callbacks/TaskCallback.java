package app.core.callbacks;

import android.os.Bundle;

import io.reactivex.functions.Action;
import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity;
import routing.RoutingViewModel;

/**
 * Runs when the push-opened start's request has completed. Kind 2: opens the in-app web screen
 * with the pushed URL, which the web screen reads under "load_url".
 */
public final class TaskCallback implements Action {

    public final int kind;
    public final RoutingViewModel viewModel;
    public final String url;

    public TaskCallback(int kind, RoutingViewModel viewModel, String url) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.url = url;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putString("load_url", url);
        viewModel.navigate(LoadingNavigatorActivity.TransitionDestination.WEB_VIEW, bundle);
    }
}
