/*
 * Handles a click on an alert button by opening the configured URL with a VIEW intent and then
 * possibly closing the dialog. The intent is offered to a fixed list of browser packages, one at a
 * time, through BrowserLauncher.tryLaunch. If no package accepts it, tryLaunch is called once more
 * with a null package. The fragment, config and dialog are captured at construction and read on
 * each click. The dialog is then dismissed unless keepDialog is set.
 */
package app.areacheck;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.tracking.AppUtils;

import java.util.Iterator;

import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the alert's URL in a browser on click, then dismisses the dialog unless the config sets
 * keepDialog.
 */
public final class BrowserClickListener implements View.OnClickListener {
    /**
     * Captured once and read on every click; onClick checks fragment and config with Intrinsics,
     * so a null fragment or config throws there.
     */
    public final AvailableAreaFragment fragment;
    public final AvailableAreaCheckConfiguration.AlertConfig config;
    public final AlertDialog dialog;

    public BrowserClickListener(AlertDialog dialog, AvailableAreaCheckConfiguration.AlertConfig config, AvailableAreaFragment fragment) {
        this.fragment = fragment;
        this.config = config;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AvailableAreaFragment.BrowserLauncher browserLauncher = AvailableAreaFragment.launcher;
        AvailableAreaFragment availableAreaFragment = fragment;
        AvailableAreaCheckConfiguration.AlertConfig alertConfig = config;
        Intrinsics.checkNotNullParameter(availableAreaFragment, "this$0");
        Intrinsics.checkNotNullParameter(alertConfig, "$config");
        FragmentActivity activity = availableAreaFragment.getActivity();
        // With no attached activity nothing is launched, but the keepDialog check below still runs.
        if (activity != null) {
            AvailableAreaFragment.launcher.getClass();
            // Records whether any listed package accepted the intent; it stays false when all five
            // refuse.
            boolean z = false;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(alertConfig.url));
            // Tries the known browsers in order, then falls back to any handler
            Iterator it = AppUtils.listOf(new String[]{"com.android.chrome", "org.mozilla.firefox", "com.microsoft.emmx", "com.sec.android.app.sbrowser", "com.android.browser"}).iterator();
            while (true) {
                if (it.hasNext()) {
                    // The loop stops at the first true result, so if the second package succeeds,
                    // the last three are never tried.
                    if (AvailableAreaFragment.BrowserLauncher.tryLaunch((String) it.next(), activity, intent)) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!z) {
                AvailableAreaFragment.BrowserLauncher.tryLaunch(null, activity, intent);
            }
        }
        // Dismissal runs whether or not any launch succeeded.
        if (!alertConfig.keepDialog) {
            dialog.dismiss();
        }
    }
}
