package app.purchase.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.error.ErrorParser;
import voiceview.VoiceSwitchLayout;
import jp.co.weltalin.android.partnerofficial.views.purchase.AdditionalOptionPurchaseActivity;
import jp.co.weltalin.yconnect.sso.AccountManagementActivity;
import jp.co.weltalin.yconnect.sso.AccountManagementWebActivity;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by three screens; caseId decides which type target is cast to, so it must
 * match the screen passed in.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int caseId;
    public final KeyEvent.Callback target;

    /**
     * The argument order is callback then id, the reverse of the field order.
     */
    public ActionClickListener(KeyEvent.Callback callback, int i) {
        this.caseId = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.caseId;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0: {
                AdditionalOptionPurchaseActivity activity = (AdditionalOptionPurchaseActivity) callback;
                int i2 = AdditionalOptionPurchaseActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Asks the activity's presenter to retry, for example after a failed load.
                activity.getPresenter().onLoadFinished();
                return;
            }
            case 1:
                ((VoiceSwitchLayout) callback).backClickListener.onBackClick();
                return;
            default: {
                AccountManagementActivity activity = (AccountManagementActivity) callback;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                activity.checkRepeate(view);
                // Checks the device list link data before opening the screen.
                activity.validateLinkData(AccountManagementActivity.deviceListSlk);
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                // Without a connection show a network error dialog, otherwise open the web account management
                if (!ErrorParser.isNetworkAvailable(applicationContext)) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                    ErrorDialogFragment.ErrorDialogConfig config = new ErrorDialogFragment.ErrorDialogConfig(201,
                            "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u306b\u63a5\u7d9a\u3057\u305f\u3046\u3048\u3067\u518d\u8a66\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
                            "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30a8\u30e9\u30fc", "OK", null);
                    // The tag identifies the dialog within the supplied fragment manager.
                    ErrorDialogFragment.Companion.show(fragmentManager, "AccountManagementActivity", config);
                } else {
                    Context webContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(webContext, "applicationContext");
                    // Request code 100 identifies this result when the web screen returns to the
                    // activity.
                    activity.startActivityForResult(new Intent(webContext, AccountManagementWebActivity.class), 100);
                }
                return;
            }
        }
    }
}
