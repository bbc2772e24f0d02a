/*
 * Observes values for the loading navigator screen, with the behaviour fixed by the type given at
 * construction. Type 0 treats each value as routing data: it navigates to the routed screen, or to
 * the search tab, and then closes the loading screen. Any other type treats the value as an
 * app-update notice and shows it in a simple dialog.
 */
package app.handlers;

import androidx.activity.PartnerUtils;
import androidx.lifecycle.Observer;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.RoutingData;
import jp.co.weltalin.android.partnerofficial.entity.StartupConf;

public final class LoadingNavigatorObserver implements Observer<Object> {
    public final LoadingNavigatorActivity activity;

    public final int type;

    public LoadingNavigatorObserver(LoadingNavigatorActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        final int type = this.type;
        final LoadingNavigatorActivity activity = this.activity;
        switch (type) {
            case 0:
                // A null value means no route was delivered, so the search tab is opened as the
                // fallback destination.
                final RoutingData conf = (RoutingData)o;
                if (conf != null) {
                    RoutingManager.startActivity(activity, conf.getRoutingKey(), conf.getParam());
                } else {
                    RoutingManager.start(activity, RoutingManager.Key.SEARCH_TAB);
                }
                // The loading screen is finished only after the next screen has been started, and
                // the default transition is replaced with a fade-in.
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_in, R.anim.no_action);
                break;
            default:
                final StartupConf.AppliUpdate update = (StartupConf.AppliUpdate)o;
                // No null check is made here, so this type expects a non-null
                // StartupConf.AppliUpdate.
                activity.showSimpleDialog(0, update.getTitle(), update.getMessage(), PartnerUtils.getStringRes(2131821484));
                break;
        }
    }
}
