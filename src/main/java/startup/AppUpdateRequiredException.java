/*
 * Checked exception that carries the startup config's app-update details for the catcher to read.
 * It sets no message or cause.
 */
package startup;

import jp.co.weltalin.android.partnerofficial.entity.StartupConf;

public final class AppUpdateRequiredException extends Exception {
    public final StartupConf.AppliUpdate appliUpdate;

    public AppUpdateRequiredException(StartupConf.AppliUpdate appliUpdate) {
        this.appliUpdate = appliUpdate;
    }
}
