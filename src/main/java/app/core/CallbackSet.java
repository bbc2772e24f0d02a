package app.core;

import androidx.lifecycle.Observer;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Observes the login library's event maps and runs the handler of the event: onLogin after a
 * login, onLogout after a logout or a deleted id, onSwitch after a switch of account.
 */
public final class CallbackSet implements Observer<Map<String, Object>> {
    public final Function0<?> onLogin;
    public final Function0<?> onLogout;
    public final Function0<?> onSwitch;

    public CallbackSet(Function0<?> onLogin, Function0<?> onLogout, Function0<?> onSwitch) {
        this.onLogin = onLogin;
        this.onLogout = onLogout;
        this.onSwitch = onSwitch;
    }

    @Override
    public void onChanged(Map<String, Object> event) {
        Object name = event == null ? null : event.get("event");
        if ("onLoginSuccess".equals(name)) {
            onLogin.invoke();
        } else if ("onLogoutSuccess".equals(name) || "onDeleteIDSuccess".equals(name)) {
            onLogout.invoke();
        } else if ("onSwitchSuccess".equals(name)) {
            onSwitch.invoke();
        }
    }
}
