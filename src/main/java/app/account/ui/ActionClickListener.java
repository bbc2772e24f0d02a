/*
 * One click listener serves two screens, chosen by kind. Kind 0 treats the target as an
 * AccountManagementActivity and opens a help article in an external viewer. Any other kind treats
 * it as an AccountFragment, checks the network and starts FIDO registration for request code 100.
 * The target is cast on each click, so a kind that does not match its target throws
 * ClassCastException.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import auth.AccountFragment;
import app.error.ErrorParser;
import jp.co.weltalin.yconnect.sso.AccountManagementActivity;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                AccountManagementActivity activity = (AccountManagementActivity) this.target;
                activity.checkRepeate(it);
                activity.validateLinkData(AccountManagementActivity.helpSlk);
                Uri uri = Uri.parse("https://support.yahoo-net.jp/SccLogin/s/article/H000008597");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // New-task plus multiple-task flags start the viewer in its own task, apart from
                // this activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                activity.startActivity(intent);
                break;
            default:
                AccountFragment fragment = (AccountFragment) this.target;
                // Block repeated taps for a second
                it.setEnabled(false);
                // Kind 2 falls to DelayedEnableRunnable's default branch. The no-argument Handler
                // binds to the calling thread's Looper, which is the UI thread for a click.
                new Handler().postDelayed(new DelayedEnableRunnable(it, 2), 1000L);
                fragment.handleAction(AccountFragment.ACTION);
                Context context = fragment.requireContext();
                // When offline, an error dialog with code 200 and tag "d" is shown and
                // registration is skipped. The button is still re-enabled by the posted runnable.
                if (!ErrorParser.isNetworkAvailable(context)) {
                    FragmentManager fm = fragment.requireActivity().getSupportFragmentManager();
                    ErrorDialogFragment.Companion.show(fm, "d", new ErrorDialogFragment.ErrorDialogConfig(200, "ネットワークに接続したうえで再試行してください。", "ネットワークエラー", "OK", null));
                    return;
                }

                Context context2 = fragment.requireContext();
                Bundle data = fragment.getArguments();
                // Missing arguments or a missing "service_url" key give a null URL, which is
                // passed to createIntent unchanged.
                String url = data != null ? data.getString("service_url") : null;

                Intent intent2 = FidoRegisterActivity.Companion.createIntent(context2, url);
                fragment.requireActivity().startActivityForResult(intent2, 100);
        }

    }
}
