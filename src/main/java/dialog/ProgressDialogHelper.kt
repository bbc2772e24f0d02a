/*
 * Keeps one lazily built dialog for the activity that cannot be cancelled and holds only a
 * spinner; show builds it on first use and reuses it afterwards, and dismiss acts only on that
 * same instance. Both methods return early when there is nothing to do, so repeated show or
 * dismiss calls do nothing extra.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar

/**
 * A modal spinner over [activity] while a request runs. Calls after the activity has finished are
 * ignored; window failures are logged under [logTag].
 */
class ProgressDialogHelper(private val activity: Activity, private val logTag: String) {
    private var dialog: Dialog? = null

    fun show() {
        // Once the activity is finishing or destroyed, the dialog is neither built nor shown.
        if (activity.isFinishing || activity.isDestroyed) return
        val current = dialog ?: Dialog(activity).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.setCancelable(false)
            it.setContentView(ProgressBar(activity))
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog = it
        }
        // A show while the dialog is already visible returns here, so its window is not added a
        // second time.
        if (current.isShowing) return
        try {
            current.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.w(logTag, "progress dialog not shown", e)
        }
    }

    fun dismiss() {
        val current = dialog ?: return
        if (!current.isShowing) return
        try {
            current.dismiss()
        } catch (e: IllegalArgumentException) {
            Log.w(logTag, "progress dialog not dismissed", e)
        }
    }
}
