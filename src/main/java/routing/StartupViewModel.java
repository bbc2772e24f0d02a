package routing;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

import jp.co.weltalin.android.partnerofficial.entity.StartupConf;

/**
 * Nothing here creates these holders, so each field may be null.
 */
public final class StartupViewModel extends ViewModel {
    public s_2<StartupConf.AppliUpdate> appUpdateInfo;
    public s_2<Integer> countData;
    public s_2<StartupConf.MaintenanceInfo> maintenanceInfo;
}
