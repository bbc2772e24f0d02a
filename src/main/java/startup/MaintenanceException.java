/*
 * Checked exception that carries the startup config's maintenance details for the catcher to read.
 * It sets no message or cause.
 */
package startup;

import jp.co.weltalin.android.partnerofficial.entity.StartupConf;

public final class MaintenanceException extends Exception {
    public final StartupConf.MaintenanceInfo maintenanceInfo;

    public MaintenanceException(StartupConf.MaintenanceInfo maintenanceInfo) {
        this.maintenanceInfo = maintenanceInfo;
    }
}
