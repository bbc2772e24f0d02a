/*
 * Checked exception that carries only a message about remote configuration failures.
 */
package jp.co.weltalin.yconnect.sso.api.remoteconfiguration;

public class RemoteConfigurationException extends Exception {

    public RemoteConfigurationException(String text) {
        super(text);
    }
}
