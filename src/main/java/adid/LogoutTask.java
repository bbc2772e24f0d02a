/*
 * LoginCallback that performs local logout cleanup once a remote logout succeeds, then forwards
 * the outcome to an optional inner callback. On success, the account's data is cleared and the
 * account removed through AccountStorage using context. The logout time is then recorded in the
 * YconnectAppLoginData preferences of prefsContext. The inner callback hears onSuccess only after
 * all of these steps. Failure skips the cleanup entirely.
 */
package adid;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.storage.AccountStorage;
import callback.LoginCallback;

public final class LogoutTask implements LoginCallback {

    @NonNull
    public final AccountStorage accountStorage;

    @NonNull
    public final String accountId;

    @Nullable
    public final LoginCallback callback;

    @NonNull
    public final Context context;

    @NonNull
    public final Context prefsContext;

    /**
     * Two contexts are kept: context is used for AccountStorage calls, and context2 is used only
     * to open the login-data preferences.
     */
    public LogoutTask(@NonNull AccountStorage accountStorage, @NonNull Context context, @NonNull String str, @NonNull Context context2, @Nullable LoginCallback loginCallback) {
        this.accountStorage = accountStorage;
        this.context = context;
        this.accountId = str;
        this.prefsContext = context2;
        this.callback = loginCallback;
    }

    @Override // callback.LoginCallback
    public final void onFailure() {
        LoginCallback loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onFailure();
        }
    }

    @Override // callback.LoginCallback
    public final void onSuccess() {
        AccountStorage accountStorage = this.accountStorage;
        Context context = this.context;
        String str = this.accountId;
        // Account data is cleared before the account entry is removed, while the account id can
        // still be resolved.
        accountStorage.clearAccountData(context, str);
        accountStorage.removeAccount(context, str);
        SharedPreferences sharedPreferences = this.prefsContext.getSharedPreferences("YconnectAppLoginData", 0);
        // The time is stored as a decimal string of epoch milliseconds, not as a long.
        String strValueOf = String.valueOf(System.currentTimeMillis());
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        editorEdit.putString("last_logout_time", strValueOf);
        editorEdit.apply();
        // The callback runs after apply has been called, so a reader of last_logout_time sees the
        // new value even before it reaches disk.
        LoginCallback loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onSuccess();
        }
    }
}
