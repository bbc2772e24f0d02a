/*
 * Shows a screen that offers FIDO registration: AccountFragment is shown first, and
 * ProgressFragment replaces it once a service URL is known. onActivityResult drives a chain of
 * child activities. A registration result can show the URL, ask the view model to fetch the URL
 * from a session, or start a silent token fetch whose success launches registration again. The
 * view model's outcome reaches the observer set in onPostCreate, which shows the URL or an error
 * dialog. Each registration error picks its own dialog text and request code.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import auth.AccountFragment
import auth.FidoPromotionViewModel
import auth.ProgressFragment
import jp.co.weltalin.android.customlog.R
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity
import jp.co.weltalin.yconnect.sso.LoginResult
import adid.EventObserver
import adid.Resource
import app.tracking.AppUtils
import app.crypto2.ViewFinder

/**
 * Fidoの認証をユーザーにすすめるActivity
 */
class FidoPromotionActivity : AppCompatActivity(R.layout.appsso_fido_promotion) {

    /**
     * These codes keep the two child activity results apart in onActivityResult; a successful
     * FETCH_TOKEN starts a new FIDO_REGISTER request, so the two can alternate.
     */
    companion object {
        private const val REQUEST_CODE_FIDO_REGISTER = 100
        private const val REQUEST_CODE_FETCH_TOKEN = 101
    }

    /**
     * Set in onPostCreate and used again in onActivityResult when registration fails with an
     * invalid state.
     */
    lateinit var viewModel: FidoPromotionViewModel
    /**
     * Copy of the "service_url" extra taken in onPostCreate; onActivityResult reads the extra from
     * the intent again instead of using this field.
     */
    private var serviceUrl: String? = null

    /**
     * Assigned in onPostCreate and used only to supply the client id for the session fetch.
     */
    lateinit var loginManager: YJLoginManager

    /**
     * All setup happens here rather than in onCreate, so the lateinit fields stay unset until this
     * runs. The observer and the log-time update run on every creation, while the first fragment
     * is added only on a fresh start.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        serviceUrl = intent.getStringExtra("service_url")
        loginManager = YJLoginManager.getInstance()
        viewModel = ViewModelProvider(this)[FidoPromotionViewModel::class.java]
        // Only Success and Error are handled; any other kind of Resource matches neither branch
        // and leaves the screen as it is.
        viewModel.getResult().observe(
            this,
            EventObserver<Resource<String?>> { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // The cast accepts null, so a missing URL still reaches
                        // showServiceUrlFragment and is stored in the fragment's arguments as
                        // null.
                        val fetchedServiceUrl = resource.data as String?
                        showServiceUrlFragment(fetchedServiceUrl)
                    }
                    is Resource.Error -> {
                        // A failed fetch shows the same generic dialog, request code 200, that
                        // unexpected registration failures use.
                        ErrorDialogFragment.show(
                            supportFragmentManager,
                            javaClass.simpleName,
                            ErrorDialogFragment.ErrorDialogConfig(
                                requestCode = 200,
                                message = "しばらくたってから、もう一度お試しください。",
                                title = "登録できませんでした"
                            )
                        )
                    }
                }
            }
        )

        // Records the promotion time from ViewFinder.getLogParam(); this sits outside the
        // savedInstanceState check, so it runs again each time the activity is recreated.
        FidoUtil.updateFidoLogTimes(applicationContext, latestFidoPromotionTime = ViewFinder.getLogParam())

        // The transaction block below captures this local copy, so the bundle gets the value read
        // from the extra just above.
        val serviceUrl = serviceUrl
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
            val transitionDuration = 0
            val inAnim = android.R.anim.fade_in
            val outAnim = android.R.anim.fade_out
            // The third and fourth arguments are the pop enter and pop exit animation resources,
            // not durations; 0 there means no animation on pop.
            setCustomAnimations(inAnim, outAnim, transitionDuration, transitionDuration)
            val params = Bundle().apply {
                putString("service_url", serviceUrl)
            }
            // The fragment receives the URL under the same "service_url" key that the activity
            // itself was started with.
            val fragment = AccountFragment().apply { arguments = params }
            // replace runs only on a fresh start, so a recreated activity keeps its restored
            // fragment.
            replace(R.id.container, fragment)
            commit()
        }
    }

    /**
     * Replaces whatever fragment is in the container with a ProgressFragment that holds the URL,
     * which may be null. It is reached from the view model observer and from a successful
     * registration.
     */
    private fun showServiceUrlFragment(serviceUrl: String?) {
        supportFragmentManager.beginTransaction().run {
            val transitionDuration = 0
            val inAnim = android.R.anim.fade_in
            val outAnim = android.R.anim.fade_out
            setCustomAnimations(inAnim, outAnim, transitionDuration, transitionDuration)
            val params = Bundle().apply {
                putString("service_url", serviceUrl)
            }
            val fragment = ProgressFragment().apply { arguments = params }
            replace(R.id.container, fragment)
            commit()
        }
    }

    /**
     * The override uses the deprecated activity result API, and the suppression keeps it free of
     * warnings.
     */
    @Suppress("DEPRECATION", "OverridingDeprecatedMember")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code falls through with no action.
        when (requestCode) {
            // サイレントアクセストークン取得の結果
            REQUEST_CODE_FETCH_TOKEN -> {
                // Only RESULT_OK is handled; a canceled or other result from the silent token step
                // leaves the screen unchanged and shows no dialog.
                when (resultCode) {
                    RESULT_OK -> {
                        // parseResult may return null, and the branch below treats null the same
                        // as a failure.
                        val result = LoginResult.parseResult(data)
                        when (result) {
                            is LoginResult.Success -> {
                                // サイレントアクセストークンを取得できたので登録に進む
                                val intent =
                                    FidoRegisterActivity.createIntent(
                                        applicationContext,
                                        this@FidoPromotionActivity.intent
                                            .getStringExtra("service_url")
                                    )
                                // Registration reports back to the REQUEST_CODE_FIDO_REGISTER
                                // branch, where a cookie or login error starts another silent
                                // token fetch.
                                startActivityForResult(
                                    intent,
                                    REQUEST_CODE_FIDO_REGISTER
                                )
                            }
                            is LoginResult.Failure, null -> {
                                // Failure and null share the generic dialog here.
                                ErrorDialogFragment.show(
                                    supportFragmentManager,
                                    javaClass.simpleName,
                                    ErrorDialogFragment.ErrorDialogConfig(
                                        requestCode = 200,
                                        message = "しばらくたってから、もう一度お試しください。",
                                        title = "登録できませんでした"
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // FIDO登録の結果
            REQUEST_CODE_FIDO_REGISTER -> {
                // Unlike the token branch, resultCode is not checked; the outcome depends only on
                // what parseResult reads from data.
                val result = LoginResult.parseResult(data)
                when (result) {
                    is LoginResult.Success -> {
                        // サービスの情報を表示Fragmentを表示する
                        showServiceUrlFragment(result.serviceUrl)
                    }
                    is LoginResult.Failure, null -> {
                        // Three cases reach the generic dialog: a null result, a Failure whose
                        // error is not a FidoRegisterException, and a FidoRegisterError not listed
                        // below.
                        if (result is LoginResult.Failure) {
                            val exception = result.error

                            if (exception is FidoRegisterException) {
                                when (exception.error) {
                                    // The view model fetches the service URL from the session. Its
                                    // result arrives in the observer set in onPostCreate, which
                                    // then shows ProgressFragment or an error dialog. If there is
                                    // no session, nothing is shown.
                                    FidoRegisterError.REGISTER_INVALID_STATE_ERROR -> {
                                        val session = exception.session

                                        // getClientId() must not return null here, because the !!
                                        // would throw; a missing login cookie is passed as an
                                        // empty string via orEmpty.
                                        if (session != null) {
                                            // セッションを使ってサービスURLを取得する
                                            viewModel.fetchServiceUrl(
                                                session,
                                                state = ViewFinder.getState(),
                                                clientId = loginManager.getClientId()!!,
                                                yahooCookie = AppUtils.getLoginCookie(this).orEmpty()
                                            )
                                        }
                                    }
                                    // Starts a silent refresh token fetch with isFido false. Its
                                    // result returns to the REQUEST_CODE_FETCH_TOKEN branch, which
                                    // starts registration again on success.
                                    FidoRegisterError.INVALID_COOKIE_ERROR,
                                    FidoRegisterError.NOT_LOGGED_IN_ERROR -> {
                                        // サイレント処理を行う
                                        startActivityForResult(
                                            IssueRefreshTokenActivity.createIntent(
                                                applicationContext,
                                                serviceUrl = intent.getStringExtra(
                                                    "service_url"
                                                ),
                                                useSilent = true,
                                                suppressLoading = false,
                                                eventClass = "login",
                                                isFido = false
                                            ),
                                            REQUEST_CODE_FETCH_TOKEN
                                        )
                                    }
                                    // Cancellation keeps the current fragment and shows no dialog.
                                    FidoRegisterError.REGISTER_CANCEL_ERROR, FidoRegisterError.REGISTER_RESULT_CANCELED -> {
                                        // なにもしない
                                    }
                                    // Shares request code 200 with the generic failure dialog, but
                                    // its text is about the limit on registered devices.
                                    FidoRegisterError.LIMIT_OVER_ERROR -> {
                                        ErrorDialogFragment.show(
                                            supportFragmentManager,
                                            javaClass.simpleName,
                                            ErrorDialogFragment.ErrorDialogConfig(
                                                requestCode = 200,
                                                message = "登録できる端末数が上限に達しています。" +
                                                        "不要な端末の登録を解除してから、もう一度お試しください。",
                                                title = "登録できませんでした"
                                            )
                                        )
                                    }

                                    // Request codes 201, 202 and 203 mark the not-available,
                                    // not-allowed and lifecycle dialogs apart, though all three
                                    // share one title.
                                    FidoRegisterError.NOT_AVAILABLE_ERROR -> {
                                        ErrorDialogFragment.show(
                                            supportFragmentManager,
                                            javaClass.simpleName,
                                            ErrorDialogFragment.ErrorDialogConfig(
                                                requestCode = 201,
                                                message = "お使いの端末で指紋や顔などを設定してから、もう一度お試しください。",
                                                title = "認証情報が読み取れませんでした"
                                            )
                                        )
                                    }
                                    FidoRegisterError.REGISTER_NOT_ALLOWED_ERROR -> {
                                        ErrorDialogFragment.show(
                                            supportFragmentManager,
                                            javaClass.simpleName,
                                            ErrorDialogFragment.ErrorDialogConfig(
                                                requestCode = 202,
                                                message = "もう一度お試しください。",
                                                title = "認証情報が読み取れませんでした"
                                            )
                                        )
                                    }
                                    // The message names the developer option that keeps no
                                    // activities, or low memory, as the cause.
                                    FidoRegisterError.LIFECYCLE_ERROR -> {
                                        ErrorDialogFragment.show(
                                            supportFragmentManager,
                                            javaClass.simpleName,
                                            ErrorDialogFragment.ErrorDialogConfig(
                                                requestCode = 203,
                                                message = "「アクティビティを保持しない」が有効になっているか、" +
                                                        "またはメモリ不足です。",
                                                title = "認証情報が読み取れませんでした"
                                            )
                                        )
                                    }
                                    else -> {
                                        // Covers any FidoRegisterError not matched above.
                                        ErrorDialogFragment.show(
                                            supportFragmentManager,
                                            javaClass.simpleName,
                                            ErrorDialogFragment.ErrorDialogConfig(
                                                requestCode = 200,
                                                message = "しばらくたってから、もう一度お試しください。",
                                                title = "登録できませんでした"
                                            )
                                        )
                                    }
                                }
                            } else {
                                // Reached when the Failure holds an exception of some other type.
                                ErrorDialogFragment.show(
                                    supportFragmentManager,
                                    javaClass.simpleName,
                                    ErrorDialogFragment.ErrorDialogConfig(
                                        requestCode = 200,
                                        message = "しばらくたってから、もう一度お試しください。",
                                        title = "登録できませんでした"
                                    )
                                )
                            }
                        } else {
                            // Reached when parseResult returned null.
                            ErrorDialogFragment.show(
                                supportFragmentManager,
                                javaClass.simpleName,
                                ErrorDialogFragment.ErrorDialogConfig(
                                    requestCode = 200,
                                    message = "しばらくたってから、もう一度お試しください。",
                                    title = "登録できませんでした"
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
