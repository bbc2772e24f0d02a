package routing;

import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import io.reactivex.functions.Consumer;

/**
 * Consumes an Rx value for RoutingViewModel and, depending on kind, either routes to message
 * detail for a profile or passes a throwable to the model's error handler.
 */
public final class ProfileResultConsumer implements Consumer {

    public final RoutingViewModel owner;
    // 0 opens the message detail for a profile, any other value handles an error
    public final int kind;

    public ProfileResultConsumer(final RoutingViewModel owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object profile) {
        switch (this.kind) {
        case 0:
            // The message-detail destination goes through navigate, which also adds the isPushOpen
            // flag to the built arguments.
            this.owner.navigate(
                LoadingNavigatorActivity.TransitionDestination.MESSAGE_DETAIL,
                ExchangeMessageDetailActivity.buildArguments((Profile) profile)
            );
            break;
        default:
            RoutingViewModel.handleError(this.owner, (Throwable) profile);
            break;
        }
    }
}
