/*
 * Runs an account switch and closes itself when it is done. On first creation it reads the
 * EXTRA_YID string from the launching intent and hands fetchAuit to the view model's executor. It
 * then reacts to the view model's result events. Loading shows a progress dialog, while Success or
 * Error dismisses it, posts onSwitchSuccess or onSwitchFailure through the login manager's
 * notification eventData, and finishes the activity.
 */
package jp.co.weltalin.yconnect.sso

import android.os.Bundle
import adid.EventObserver
import adid.Resource
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.account.ui.ProgressDialogFragment
import account.SwitchAccountViewModel
import jp.co.weltalin.yconnect.YJLoginManager

class SwitchAccountActivity : AppCompatActivity() {

    private val loginManager: YJLoginManager = YJLoginManager.getInstance()
    private lateinit var viewModel: SwitchAccountViewModel
    private var progressDialog: ProgressDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SwitchAccountViewModel::class.java)
        viewModel.result.observe(this, EventObserver<Resource<Unit>> {
            when (it) {
                is Resource.Loading -> {
                    // Each Loading event builds a new dialog and overwrites this field, so only
                    // the latest dialog is dismissed later.
                    progressDialog = ProgressDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("Message", "通信中...")
                        }
                    }
                    supportFragmentManager.beginTransaction()
                        .let { transaction ->
                            transaction.add(progressDialog!!, "jp.co.weltalin.yconnect.sso.SwitchAccountActivity.dialog")
                            transaction.commit()
                        }
                }
                is Resource.Success -> {
                    // This is a no-op if no Loading event arrived first, since progressDialog is
                    // then still null.
                    progressDialog?.dismissAllowingStateLoss()
                    loginManager.getNotification()?.eventData?.postValue(mapOf("event" to "onSwitchSuccess"))
                    finish()
                }
                is Resource.Error -> {
                    progressDialog?.dismissAllowingStateLoss()
                    val throwable = it.error
                    throwable.message
                    // Errors of any other type post no notification, but the activity still
                    // finishes.
                    if (throwable is SwitchAccountException) {
                        loginManager.getNotification()?.eventData?.postValue(mapOf(
                            "event" to "onSwitchFailure",
                            "error" to throwable.error
                        ))
                    }
                    finish()
                }
            }
        })

        // 初回生成時のみ切り替え処理を実行する
        if (savedInstanceState == null) {
            val yid = intent.getStringExtra("EXTRA_YID")
            // yid is null if the extra is absent and is passed on unchanged.
            viewModel.executor.execute { viewModel.fetchAuit(yid) }
        }
    }

    companion object
}
