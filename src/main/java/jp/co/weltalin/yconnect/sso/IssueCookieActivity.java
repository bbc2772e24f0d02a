package jp.co.weltalin.yconnect.sso;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.account.ui.SwitchAccount;
import app.classification.AppPrefs2;

/**
 * Issues the web cookies of the SDK session (Android 10 and later, started by SplashActivity when
 * the app is logged out but the SDK holds a session), off the main thread, then records
 * IS_FINISH_UPDATE_COOKIE_OS_10 so it runs once, and closes.
 */
public final class IssueCookieActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(() -> {
            try {
                SwitchAccount.Companion.switchAccount(getApplication());
            } catch (Exception e) {
                // A failed issue is not retried: the user logs in from the login screen instead.
            }
            AppPrefs2.preferences().edit().putBoolean("IS_FINISH_UPDATE_COOKIE_OS_10", true).apply();
            runOnUiThread(this::finish);
        }).start();
    }
}
