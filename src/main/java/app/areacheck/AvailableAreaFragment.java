package app.areacheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration;

/**
 * The alert of the available area check: title and message of the AlertConfig passed in the
 * arguments; its button opens the config's URL in a browser (BrowserClickListener).
 */
public final class AvailableAreaFragment extends DialogFragment {
    public static final BrowserLauncher launcher = new BrowserLauncher();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AvailableAreaCheckConfiguration.AlertConfig config =
                requireArguments().getParcelable("yrequiredcondition_available_area");
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(config.title)
                .setMessage(config.message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The listener is set once the button exists, so that keepDialog can leave the dialog open.
        dialog.setOnShowListener(shown -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new BrowserClickListener(dialog, config, this)));
        return dialog;
    }

    /** Starts a VIEW intent in a given browser package, or in any handler when the package is null. */
    public static final class BrowserLauncher {
        public static boolean tryLaunch(String packageName, Activity activity, Intent intent) {
            Intent launch = new Intent(intent);
            if (packageName != null) {
                launch.setPackage(packageName);
            }
            try {
                activity.startActivity(launch);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
