/*
 * Starts an authorization flow for the current account from the extras that createIntent puts on
 * the intent. On cancel, or on an error other than the silent case, it ends through finishLogin
 * with a failure result. The flow object is kept so that onLoginError can see which prompt the
 * failed try used and start a new flow with the intent's prompt.
 */
package jp.co.weltalin.yconnect.sso

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.account.ui.AuthorizationFlow
import app.account.ui.BaseLoginActivity

/**
 * Logs the current account in again to get a new refresh token. With useSilent the first try is
 * prompt=none and falls back to [EXTRA_PROMPT] when the ID provider needs the user; the result
 * carries the service URL through finishLogin.
 */
class IssueRefreshTokenActivity : BaseLoginActivity() {
    private var loginFlow: AuthorizationFlow? = null

    /**
     * FIDO only when the is_fido extra is true; when the extra is false or absent,
     * REFRESH_TOKEN_LOGIN.
     */
    override fun getLoginTypeDetail(): SSOLoginTypeDetail =
        if (intent.getBooleanExtra(EXTRA_IS_FIDO, false)) SSOLoginTypeDetail.FIDO else SSOLoginTypeDetail.REFRESH_TOKEN_LOGIN

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (intent.getBooleanExtra(EXTRA_SUPPRESS_LOADING, false)) hideProgress()
        // useSilent overrides the prompt extra, so with it the prompt is always "none". Without
        // it, a missing prompt extra becomes an empty string.
        startLogin(if (intent.getBooleanExtra(EXTRA_USE_SILENT, false)) "none" else intent.getStringExtra(EXTRA_PROMPT) ?: "")
    }

    private fun startLogin(prompt: String) {
        // Replaces any earlier flow, so loginFlow.prompt always reflects the latest try.
        loginFlow = AuthorizationFlow(this, this, prompt, getLoginTypeDetail()).also { it.startAuthorization() }
    }

    override fun onLoginError(yJLoginException: YJLoginException) {
        // Only a silent try refused with interaction_required starts again. For example, with
        // useSilent true and prompt extra "login", the first try uses "none", gets
        // interaction_required, and the second try uses "login".
        if ("none" == loginFlow?.prompt && "interaction_required" == yJLoginException.errorCode) {
            startLogin(intent.getStringExtra(EXTRA_PROMPT) ?: "")
            return
        }
        finishLogin(null, false, false)
    }

    override fun onLoginCanceled() {
        finishLogin(null, false, false)
    }

    companion object {
        const val EXTRA_SERVICE_URL = "service_url"
        const val EXTRA_USE_SILENT = "use_silent"
        const val EXTRA_SUPPRESS_LOADING = "suppress_loading"
        const val EXTRA_PROMPT = "prompt"
        const val EXTRA_IS_FIDO = "is_fido"

        @JvmStatic
        fun createIntent(
            context: Context,
            serviceUrl: String?,
            useSilent: Boolean,
            suppressLoading: Boolean,
            eventClass: String?,
            isFido: Boolean
        ): Intent = Intent(context, IssueRefreshTokenActivity::class.java).apply {
            putExtra(EXTRA_SERVICE_URL, serviceUrl)
            putExtra(EXTRA_USE_SILENT, useSilent)
            putExtra(EXTRA_SUPPRESS_LOADING, suppressLoading)
            // eventClass is stored under the prompt key, so it becomes the prompt of any
            // non-silent try.
            putExtra(EXTRA_PROMPT, eventClass)
            putExtra(EXTRA_IS_FIDO, isFido)
        }
    }
}
