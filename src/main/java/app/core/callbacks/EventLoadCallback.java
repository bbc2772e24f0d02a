package app.core.callbacks;

import android.os.Bundle;

import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity;

import io.reactivex.functions.Action;
import app.api.request.ListenerErrorForwarder;
import app.api.request.ProfileOrStartupCallback;
import app.api.request.ProfileRequester;
import routing.RoutingViewModel;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

/**
 * A lambda-driven callback handler that delegates calls to registered callback targets
 * and their configured arguments.
 */
public final class EventLoadCallback implements SingleOnSubscribe, Action {
    /**
     * mode 7 requests a profile in subscribe, mode 8 navigates in run. target and argument are cast
     * to whatever that mode expects.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    /**
     * mode comes first here, unlike the CallbackDispatcher constructor, which takes payload first.
     */
    public EventLoadCallback(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        ProfileRequester profileRequester = (ProfileRequester) this.target;
        String profileId = (String) this.argument;
        profileRequester.getClass();
        profileRequester.requestProfile(profileId, true, new ProfileOrStartupCallback(emitter, 0), new ListenerErrorForwarder(emitter, 0));
    }

    @Override
    public final void run() {
        RoutingViewModel routingViewModel = (RoutingViewModel) this.target;
        LoadingNavigatorActivity.TransitionDestination transitionDestination = (LoadingNavigatorActivity.TransitionDestination) this.argument;
        routingViewModel.getClass();
        routingViewModel.navigate(transitionDestination, new Bundle());
    }
}
