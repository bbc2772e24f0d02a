package app.core.callbacks;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Callable;

import app.api.request.ListenerErrorForwarder;
import app.api.request.ProfileOrStartupCallback;
import app.api.request.RequestDispatcher;
import app.request.StartupConfRequest;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.entity.StartupConf;
import routing.RoutingViewModel;
import routing.StartupViewModel;
import startup.AppUpdateRequiredException;
import startup.MaintenanceException;

/**
 * One class serves the start's function objects; kind selects the role and what source is cast
 * to. Kind 12: the startup-config step on a RequestDispatcher. Kind 13: an error of the routing
 * chain on a RoutingViewModel. Kind 14: an error of the splash's startup step on a
 * StartupViewModel.
 */
public final class ApiFunction implements Callable<Object>, Consumer<Throwable> {

    public final Object source;
    public final int kind;

    public ApiFunction(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    /**
     * Fetches the startup configuration and fails with MaintenanceException while the service is
     * under maintenance, or with AppUpdateRequiredException when an update to a newer version is
     * required. Blocks until the response arrives, so it must run off the main thread.
     */
    @Override
    public final Object call() throws Exception {
        final RequestDispatcher dispatcher = (RequestDispatcher) source;
        StartupConf conf;
        try {
            conf = Single.<StartupConf>create(emitter -> dispatcher.execute(new StartupConfRequest(
                    new ProfileOrStartupCallback(emitter, 1), new ListenerErrorForwarder(emitter, 1)))).blockingGet();
        } catch (RuntimeException e) {
            // blockingGet wraps the checked VolleyError; the caller's error handling expects it bare.
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw e;
        }
        StartupConf.MaintenanceInfo maintenanceInfo = conf.getMaintenanceInfo();
        if (maintenanceInfo != null && maintenanceInfo.isMaintenance()) {
            throw new MaintenanceException(maintenanceInfo);
        }
        StartupConf.AppliUpdate appliUpdate = conf.getAppliUpdate();
        if (appliUpdate != null && appliUpdate.isUpdate()
                && compareVersions(PartnerApplication.getVersionName(), appliUpdate.getVersion()) < 0) {
            throw new AppUpdateRequiredException(appliUpdate);
        }
        return conf;
    }

    @Override
    public final void accept(Throwable th) {
        switch (kind) {
            case 13:
                RoutingViewModel.handleError((RoutingViewModel) source, th);
                break;
            default: {
                // A startup config that cannot be read does not hold up the start: routing goes on.
                StartupViewModel viewModel = (StartupViewModel) source;
                if (th instanceof MaintenanceException) {
                    if (viewModel.maintenanceInfo == null) {
                        viewModel.maintenanceInfo = new MutableLiveData<>();
                    }
                    viewModel.maintenanceInfo.postValue(((MaintenanceException) th).maintenanceInfo);
                } else if (th instanceof AppUpdateRequiredException) {
                    if (viewModel.appUpdateInfo == null) {
                        viewModel.appUpdateInfo = new MutableLiveData<>();
                    }
                    viewModel.appUpdateInfo.postValue(((AppUpdateRequiredException) th).appliUpdate);
                } else {
                    if (viewModel.countData == null) {
                        viewModel.countData = new MutableLiveData<>();
                    }
                    viewModel.countData.postValue(0);
                }
                break;
            }
        }
    }

    /** Compares dotted version names part by part as numbers; a missing or non-numeric part is 0. */
    private static int compareVersions(String a, String b) {
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Integer.compare(part(left, i), part(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
