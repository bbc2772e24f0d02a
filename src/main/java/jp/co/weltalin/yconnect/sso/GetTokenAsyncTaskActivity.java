/*
 * Deletes the current account's stored data. If a session cookie exists, it then runs an
 * AuthorizationFlow with "none" to fetch tokens again; without a cookie it finishes at once.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.ui.AuthorizationFlow;
import app.account.ui.BaseLoginActivity;

import account.storage.AccountStorage;

import app.tracking.AppUtils;

public class GetTokenAsyncTaskActivity extends BaseLoginActivity {

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        AccountStorage storage = AccountStorage.getInstance();
        Context context = getApplicationContext();
        String uuid = storage.getCurrentAccountId(context);
        if (!TextUtils.isEmpty(uuid)) {
            // The data is cleared before the account is removed, and both happen even if the later
            // authorization fails.
            storage.clearAccountData(context, uuid);
            storage.removeAccount(context, uuid);
        }

        if (!AppUtils.hasSessionCookie(this)) {
            this.finishLogin(null, true, false);
        } else {
            AuthorizationFlow task = new AuthorizationFlow(this, this, "none", this.getLoginTypeDetail());
            task.startAuthorization();
        }
    }

    @Override
    public final void onLoginError(YJLoginException exception) {
        finishLogin(null, true, false);
    }

    @Override
    public final void onLoginCanceled() {
        // Cancel finishes with exactly the same arguments as an error.
        finishLogin(null, true, false);
    }

    @Override
    public final String getProgressMessage() {
        return "Yahoo! JAPAN ID\nログイン情報の同期中";
    }

    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.YCONNECT_LOGIN;
    }
}
