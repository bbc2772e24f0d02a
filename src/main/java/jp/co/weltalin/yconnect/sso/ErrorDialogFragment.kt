/*
 * Shows an alert dialog built from an ErrorDialogConfig passed in the fragment arguments, and
 * reports cancellation to the host through a weakly held ErrorDialogListener. show is the entry
 * point: it stores the config under ERROR_DIALOG_CONFIG_KEY and adds the fragment, and onCreate
 * reads the config back. A host that does not implement the listener gets a no-op listener
 * instead.
 */
package jp.co.weltalin.yconnect.sso

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.account.ui.ErrorDialogCancelListener
import app.account.ui.ErrorDialogOkListener
import java.lang.ref.WeakReference
import kotlinx.parcelize.Parcelize

class ErrorDialogFragment: DialogFragment() {
    /**
     * Held weakly, so once the host is collected get() returns null and callbacks are skipped
     * without error.
     */
    lateinit var listener: WeakReference<ErrorDialogListener>
    lateinit var errorDialogConfig: ErrorDialogConfig

    interface ErrorDialogListener {
        fun onErrorDialogNeutral(errorDialogFragment: ErrorDialogFragment)
        fun onErrorDialogConfirmed(errorDialogFragment: ErrorDialogFragment)
        fun onErrorDialogCancelled(errorDialogFragment: ErrorDialogFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the context is not an ErrorDialogListener. The
        // failure branch then installs NoOpErrorDialogListener, so onCancel never meets an
        // uninitialized lateinit.
        runCatching {
            listener = WeakReference(context as ErrorDialogListener)
        }.onFailure {
            listener = WeakReference(NoOpErrorDialogListener())
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener.get()?.onErrorDialogCancelled(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments survive recreation, so a fragment restored by the system still finds its
        // config; a fragment built without show throws here.
        errorDialogConfig = arguments?.getParcelable<ErrorDialogConfig>("ERROR_DIALOG_CONFIG_KEY") ?:
            throw IllegalStateException("ErrorDialogConfig can not be null")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity can be null")
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(errorDialogConfig.title).setMessage(errorDialogConfig.message)

        builder.setPositiveButton(errorDialogConfig.positiveButtonText, ErrorDialogOkListener(this))

        // The negative button appears only when negativeButtonText is set. The positive button
        // always appears and is labelled OK by default.
        val negativeButtonText = errorDialogConfig.negativeButtonText
        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, ErrorDialogCancelListener(this))
        }

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    @Parcelize
    data class ErrorDialogConfig(
            val requestCode: Int,
            val message: String,
            val title: String? = null,
            val positiveButtonText: String = "OK",
            val negativeButtonText: String? = null
    ): Parcelable

    companion object {
        fun show(manager: FragmentManager, tag: String, errorDialogConfig: ErrorDialogConfig) {
            val fragment = ErrorDialogFragment()
            val args = Bundle()
            args.putParcelable("ERROR_DIALOG_CONFIG_KEY", errorDialogConfig)
            fragment.arguments = args
            val transaction = manager.beginTransaction()
            transaction.add(fragment, tag)
            // Allowing state loss lets the dialog be added even after the host saved its state, at
            // the risk that the transaction is lost on restoration.
            transaction.commitAllowingStateLoss()
        }
    }

    class NoOpErrorDialogListener: ErrorDialogListener {
        override fun onErrorDialogNeutral(errorDialogFragment: ErrorDialogFragment) {
            // nop
        }

        override fun onErrorDialogConfirmed(errorDialogFragment: ErrorDialogFragment) {
            // nop
        }

        override fun onErrorDialogCancelled(errorDialogFragment: ErrorDialogFragment) {
            // nop
        }

    }
}
