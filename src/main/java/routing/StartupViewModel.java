package routing;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import jp.co.weltalin.android.partnerofficial.entity.StartupConf;

/**
 * Holds LiveData for app update info, a count and maintenance info. The fields have no
 * initializer, so they start null.
 */
public final class StartupViewModel extends ViewModel {
    public MutableLiveData<StartupConf.AppliUpdate> appUpdateInfo;
    public MutableLiveData<Integer> countData;
    public MutableLiveData<StartupConf.MaintenanceInfo> maintenanceInfo;
}
