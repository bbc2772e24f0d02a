/*
 * Logs the current account out, either at once or after the user picks a button in a confirmation
 * dialog, and always finishes with a result. onCreate chooses the path from the intent extras.
 * Every dialog button ends either in logout or in a cancel result. logout clears the session,
 * announces it through the SDK's shared notification LiveData and can chain into a new login
 * before finishing.
 */
package jp.co.weltalin.yconnect.sso.logout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.OneTapLoginActivity;

/**
 * Logs the current account out of the SDK and reports RESULT_OK with the event onLogoutSuccess.
 * With the extra showDialog (default true) the user confirms first; enableLoginAnotherAccount
 * adds a button that logs out and starts a login with another account.
 */
public final class ShowLogoutDialogActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance with showDialog false returns at once, so the immediate logout
        // below runs only on the first creation.
        if (savedInstanceState != null && !getIntent().getBooleanExtra("showDialog", true)) {
            return;
        }
        if (!getIntent().getBooleanExtra("showDialog", true)) {
            logout(false);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\u30ed\u30b0\u30a2\u30a6\u30c8\u3057\u307e\u3059\u304b\uff1f");
        builder.setPositiveButton("\u30ed\u30b0\u30a2\u30a6\u30c8", (dialog, which) -> logout(false));
        builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", (dialog, which) -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        if (getIntent().getBooleanExtra("enableLoginAnotherAccount", false)) {
            builder.setNeutralButton("\u5225\u306e\u30a2\u30ab\u30a6\u30f3\u30c8\u3067\u30ed\u30b0\u30a4\u30f3", (dialog, which) -> logout(true));
        }
        // Back presses and outside taps cannot dismiss the dialog, so the activity ends only
        // through a button, and each button sets a result and finishes.
        builder.setCancelable(false);
        builder.show();
    }

    public final void logout(boolean loginAnotherAccount) {
        YJLoginManager.logout(getApplicationContext(), null);
        // The session is cleared before the event is posted, so observers that react to
        // onLogoutSuccess already see the logged-out state.
        YJLoginManager.getInstance().getNotification().eventData.postValue(Collections.<String, Object>singletonMap("event", "onLogoutSuccess"));
        if (loginAnotherAccount) {
            // The login screen is started before this activity finishes, and the caller still
            // receives RESULT_OK.
            startActivity(new Intent(getApplicationContext(), OneTapLoginActivity.class));
        }
        setResult(Activity.RESULT_OK);
        finish();
    }
}
