/*
 * Runs FIDO credential registration inside a login screen. On first creation it asks
 * FidoRegisterViewModel for a PendingIntent and launches it with startIntentSenderForResult. It
 * then passes the returned result code and data back to the view model's getAttestation. Two
 * LiveData event streams drive the screen: one carries the PendingIntent, the other a Uri that is
 * loaded as an authorization page through AuthorizationFlow. The isHandleActivityResult flag is
 * set by createIntent and kept across recreation. It decides whether every outcome is reported
 * through LoginResult or through finishLogin.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.app.PendingIntent
import android.net.Uri
import kotlinx.coroutines.launch
import adid.EventObserver
import adid.Resource
import app.account.ui.AuthorizationFlow
import app.account.ui.BaseLoginActivity
import app.tracking.AppUtils
import dialog.ProgressDialogHelper
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.LoginResult
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.YJLoginException

internal class FidoRegisterActivity : BaseLoginActivity() {
    private val loginManager = YJLoginManager.getInstance()

    private var viewModel: FidoRegisterViewModel? = null
    private var progressDialog: ProgressDialogHelper? = null

    private var serviceUrl: String? = null
    /**
     * When true, results go to LoginResult.sendSuccess or sendFailure instead of finishLogin.
     */
    private var isHandleActivityResult: Boolean = false

    public override fun onMessage(serviceUrl: String?) {
        // ダイアログを確実に消す。
        progressDialog?.dismiss()

        // Resets the FIDO log count to 0, as the cancel path and the invalid-state error path also
        // do.
        FidoUtil.updateFidoLogTimes(applicationContext, 0L)
        if (isHandleActivityResult) {
            LoginResult.sendSuccess(this@FidoRegisterActivity, serviceUrl)
        } else {
            finishLogin(serviceUrl, true, true)
        }
    }

    public override fun onLoginError(e: YJLoginException) {
        // ダイアログを確実に消す。
        progressDialog?.dismiss()
        handleError(e)
    }

    public override fun onLoginCanceled() {
        // ダイアログを確実に消す。
        progressDialog?.dismiss()

        FidoUtil.updateFidoLogTimes(applicationContext, 0L)
        if (isHandleActivityResult) {
            // A cancel is reported as a success with a null service URL, not as a failure.
            LoginResult.sendSuccess(this@FidoRegisterActivity, null)
        } else {
            finishLogin(null, true, true)
        }
    }

    override fun getLoginTypeDetail(): SSOLoginTypeDetail {
        return SSOLoginTypeDetail.FIDO
    }

    public override fun showProgressDialog() {
        progressDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation this branch only restores the two fields and closes the activity started
        // with request code 100, then returns. The view model and observers are never set up, so
        // viewModel stays null and a later result takes the LIFECYCLE_ERROR path in
        // onActivityResult.
        if (savedInstanceState != null) {
            // 端末回転時の処理
            serviceUrl = savedInstanceState.getString(KEY_SERVICE_URL)
            isHandleActivityResult = savedInstanceState.getBoolean(KEY_HANDLE_ACTIVITY_RESULT_MODE)
            finishActivity(START_INTENT_SENDER_FOR_RESULT_REQUEST_CODE)
            return
        }

        val viewModel = ViewModelProvider(this).get(FidoRegisterViewModel::class.java)
        this.viewModel = viewModel
        this.progressDialog = ProgressDialogHelper(
            activity = this,
            logTag = TAG
        )

        serviceUrl = intent.getStringExtra(KEY_SERVICE_URL)
        // A missing extra defaults to false, so only launches made through createIntent report via
        // LoginResult.
        isHandleActivityResult = intent.getBooleanExtra(KEY_HANDLE_ACTIVITY_RESULT_MODE, false)

        // 登録処理で利用するPending Intentがコールバックされる
        viewModel.pendingIntentEventLiveData.observe(
            this,
            EventObserver<Resource<PendingIntent>> {
                // Loading shows the dialog, and Success hides it before launching the intent
                // sender. Error hides it and goes to handleError.
                when (it) {
                    is Resource.Loading -> {
                        progressDialog?.show()
                    }
                    is Resource.Success -> {
                        progressDialog?.dismiss()
                        // Launched with request code 100, no fill-in intent and no flags, so the
                        // result arrives in onActivityResult under the same code.
                        startIntentSenderForResult(
                            it.data.intentSender,
                            START_INTENT_SENDER_FOR_RESULT_REQUEST_CODE,
                            null,
                            0,
                            0,
                            0
                        )
                    }
                    is Resource.Error -> {
                        progressDialog?.dismiss()
                        handleError(it.error)
                    }
                }
            }
        )

        // WebView 認可画面表示時のデータがコールバックされる。
        viewModel.uriEventLiveData.observe(
            this,
            EventObserver<Resource<Uri>> {
                when (it) {
                    is Resource.Loading -> {
                        progressDialog?.show()
                    }
                    is Resource.Success -> {
                        // The dialog shown on Loading is not dismissed here. It stays up until
                        // onMessage, onLoginError or onLoginCanceled dismisses it.
                        AuthorizationFlow(
                            this,
                            this,
                            "none",
                            SSOLoginTypeDetail.FIDO
                        ).loadAuthorizationPage(it.data)
                    }
                    is Resource.Error -> {
                        progressDialog?.dismiss()
                        handleError(it.error)
                    }
                }
            }
        )

        // Pending Intent の発行をリクエスト
        val context = applicationContext
        // These inputs are read before launching the coroutine. clientId!! throws if the manager
        // has no client ID.
        val refreshToken = YJLoginManager.getRefreshToken(this)
        val cookie = AppUtils.getLoginCookie(this)
        val clientId = loginManager.clientId!!
        // Copies the field into a local so the coroutine uses the value as it was at launch time.
        val serviceUrl = serviceUrl
        viewModel.viewModelScope.launch {
            viewModel.getRegisterPendingIntent(
                context = context,
                refreshToken = refreshToken,
                cookie = cookie,
                clientId = clientId,
                serviceUrl = serviceUrl
            )
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SERVICE_URL, serviceUrl)
        outState.putBoolean(KEY_HANDLE_ACTIVITY_RESULT_MODE, isHandleActivityResult)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for request code 100 are handled. The raw resultCode and data go to
        // getAttestation, which outcomes are then observed through the view model.
        if (requestCode == START_INTENT_SENDER_FOR_RESULT_REQUEST_CODE) {
            val viewModel = viewModel ?: run {
                handleError(FidoRegisterException(FidoRegisterError.LIFECYCLE_ERROR))
                return
            }

            // リクエストした Pending Intent の結果がコールバックされる。
            val clientId = loginManager.clientId!!
            val cookie = AppUtils.getLoginCookie(applicationContext)
            viewModel.viewModelScope.launch {
                viewModel.getAttestation(
                    cookie = cookie,
                    resultCode = resultCode,
                    data = data,
                    clientId = clientId
                )
            }
        }
    }

    /**
     * Shared by view-model errors, login errors and the lifecycle error. Failure is reported with
     * a null service URL and false as the second finishLogin argument, unlike the success and
     * cancel paths.
     */
    private fun handleError(e: Throwable) {
        if (e is FidoRegisterException && e.error == FidoRegisterError.REGISTER_INVALID_STATE_ERROR) {
            // state 不正エラーの場合は FIDO のログ回数を更新する
            FidoUtil.updateFidoLogTimes(applicationContext, 0L)
        }
        if (isHandleActivityResult) {
            LoginResult.sendFailure(this@FidoRegisterActivity, e)
        } else {
            finishLogin(null, false, true)
        }
    }

    companion object {
        /**
         * Links startIntentSenderForResult, finishActivity on recreation and the check in
         * onActivityResult.
         */
        private const val START_INTENT_SENDER_FOR_RESULT_REQUEST_CODE = 100

        private const val TAG = "FidoRegisterActivity"

        private const val KEY_SERVICE_URL = "service_url"
        private const val KEY_HANDLE_ACTIVITY_RESULT_MODE = "is_handle_activity_result"

        fun createIntent(context: Context, serviceUrl: String?): Intent {
            return Intent(context, FidoRegisterActivity::class.java).apply {
                putExtra(KEY_SERVICE_URL, serviceUrl)
                // Always true here, so callers using createIntent get their result through
                // LoginResult.
                putExtra(KEY_HANDLE_ACTIVITY_RESULT_MODE, true)
            }
        }
    }
}
