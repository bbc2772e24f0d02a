/*
 * Runs a FIDO sign-in inside an activity. onCreate asks FidoSignViewModel for a pending intent and
 * launches it with request code 100. onActivityResult then passes the outcome to the view model's
 * sign method. A second observed stream delivers a Uri that AuthorizationFlow loads, and the
 * BaseLoginActivity callbacks onMessage, onLoginError and onLoginCanceled end the flow. Each
 * ending path reports through LoginResult or finishLogin, chosen by isHandleActivityResult.
 * FidoUtil.updateFidoLogTimes is reset to 0L on success or cancel.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.crypto2.ViewFinder
import dialog.ProgressDialogHelper
import adid.EventObserver
import adid.Resource
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment
import jp.co.weltalin.yconnect.sso.LoginResult
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.YJLoginException
import app.account.ui.AuthorizationFlow
import app.account.ui.BaseLoginActivity
import app.tracking.AppUtils

internal class FidoSignActivity : BaseLoginActivity(), ErrorDialogFragment.ErrorDialogListener {

    companion object {
        /**
         * Builds the launch intent. The extra keys must match those read in onCreate and written
         * in onSaveInstanceState. A null serviceUrl is allowed and is passed on unchanged to
         * getSignPendingIntent.
         */
        fun createIntent(context: Context, serviceUrl: String?, isHandleActivityResult: Boolean, prompt: String): Intent =
            Intent(context, FidoSignActivity::class.java).apply {
                putExtra("service_url", serviceUrl)
                putExtra("is_handle_activity_result", isHandleActivityResult)
                putExtra("prompt", prompt)
            }
    }

    private var viewModel: FidoSignViewModel? = null

    private var progressDialog: ProgressDialogHelper? = null

    private var serviceUrl: String? = null

    /**
     * When true, outcomes go back through LoginResult; when false, the activity ends through
     * finishLogin.
     */
    private var isHandleActivityResult = false

    private var prompt = "login"

    private val loginManager = YJLoginManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the view model is not rebuilt; the pending sign request is closed instead
        if (savedInstanceState != null) {
            serviceUrl = savedInstanceState.getString("service_url")
            isHandleActivityResult = savedInstanceState.getBoolean("is_handle_activity_result")
            prompt = savedInstanceState.getString("prompt") ?: "login"
            // Request code 100 is the one used by startIntentSenderForResult below. After this
            // return, viewModel and progressDialog stay null. A later result for code 100
            // therefore reports LIFECYCLE_ERROR, and the progress dialog calls do nothing.
            finishActivity(100)
            return
        }

        viewModel = ViewModelProvider(this).get(FidoSignViewModel::class.java)
        progressDialog = ProgressDialogHelper(this, "FidoSignActivity")
        serviceUrl = intent.getStringExtra("service_url")
        isHandleActivityResult = intent.getBooleanExtra("is_handle_activity_result", false)
        prompt = intent.getStringExtra("prompt") ?: "login"

        viewModel!!.pendingIntentEventLiveData.observe(this, EventObserver { resource: Resource<PendingIntent> ->
            when (resource) {
                is Resource.Loading -> progressDialog?.show()
                is Resource.Success -> {
                    progressDialog?.dismiss()
                    // The result of this launch comes back to onActivityResult under request code
                    // 100, which then calls sign.
                    startIntentSenderForResult(resource.data.intentSender, 100, null, 0, 0, 0)
                }

                is Resource.Error -> {
                    progressDialog?.dismiss()
                    handleSignError(resource.error)
                }
            }
        })

        viewModel!!.uriEventLiveData.observe(this, EventObserver { resource: Resource<Uri> ->
            when (resource) {
                is Resource.Loading -> progressDialog?.show()
                is Resource.Success -> {
                    // The progress dialog is left showing here; onMessage, onLoginError and
                    // onLoginCanceled each dismiss it.
                    AuthorizationFlow(
                        this,
                        this,
                        "none",
                        SSOLoginTypeDetail.FIDO
                    ).loadAuthorizationPage(resource.data)
                }

                is Resource.Error -> {
                    progressDialog?.dismiss()
                    handleSignError(resource.error)
                }
            }
        })

        // This local copy lets the coroutine capture a non-null reference instead of re-reading
        // the nullable property.
        val viewModel = viewModel!!
        viewModel.viewModelScope.launch {
            viewModel.getSignPendingIntent(
                applicationContext,
                YJLoginManager.getRefreshToken(applicationContext),
                AppUtils.getLoginCookie(applicationContext),
                loginManager.getClientId()!!,
                serviceUrl
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for other request codes are left to the base class call above.
        if (requestCode != 100) return

        // Copying the mutable property lets the null check smart-cast it for the coroutine below.
        val viewModel = viewModel
        if (viewModel == null) {
            handleSignError(FidoSignException(FidoSignError.LIFECYCLE_ERROR))
        } else {
            viewModel.viewModelScope.launch {
                viewModel.sign(loginManager.getClientId()!!, AppUtils.getLoginCookie(applicationContext), resultCode, data)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("service_url", serviceUrl)
        outState.putBoolean("is_handle_activity_result", isHandleActivityResult)
        outState.putString("prompt", prompt)
    }

    override fun onMessage(serviceUrl: String?) {
        progressDialog?.dismiss()
        // Success resets the stored FIDO log time to 0L. By contrast, handleSignError stores a
        // timestamp only for SIGN_NOT_ALLOWED_ERROR.
        FidoUtil.updateFidoLogTimes(applicationContext, 0L)
        if (isHandleActivityResult) {
            LoginResult.sendSuccess(this, serviceUrl)
        } else {
            finishLogin(serviceUrl, true, true)
        }
    }

    override fun showProgressDialog() {
        progressDialog?.show()
    }

    override fun getLoginTypeDetail() = SSOLoginTypeDetail.FIDO

    override fun onLoginError(e: YJLoginException) {
        progressDialog?.dismiss()
        handleSignError(e)
    }

    /**
     * Cancellation is reported the same way as success, but with a null service URL.
     */
    override fun onLoginCanceled() {
        progressDialog?.dismiss()
        FidoUtil.updateFidoLogTimes(applicationContext, 0L)
        if (isHandleActivityResult) {
            LoginResult.sendSuccess(this, null)
        } else {
            finishLogin(null, true, true)
        }
    }

    override fun onErrorDialogConfirmed(dialog: ErrorDialogFragment) {}

    override fun onErrorDialogNeutral(dialog: ErrorDialogFragment) {}

    override fun onErrorDialogCancelled(dialog: ErrorDialogFragment) {}

    /**
     * Only SIGN_NOT_ALLOWED_ERROR updates the stored log time, using
     * ViewFinder.currentTimeMillis(); every other error leaves it unchanged. When
     * isHandleActivityResult is false, finishLogin gets false as its third argument, where the
     * success and cancel paths pass true.
     */
    private fun handleSignError(throwable: Throwable) {
        if (throwable is FidoSignException) {
            if (throwable.error == FidoSignError.SIGN_NOT_ALLOWED_ERROR) {
                FidoUtil.updateFidoLogTimes(applicationContext, ViewFinder.currentTimeMillis())
            }
        }
        if (isHandleActivityResult) {
            LoginResult.sendFailure(this, throwable)
        } else {
            finishLogin(null, true, false)
        }
    }
}
