/*
 * Shows one of three setting states for the current account (registered, unregistered or
 * authentication failure), found by launching FidoSignActivity and later, on some paths,
 * IssueRefreshTokenActivity and FidoRegisterActivity. On first creation onPostCreate starts the
 * sign activity. onActivityResult turns each result into a call to showRegistered,
 * showUnregistered or showAuthFailed, or into an ErrorDialogFragment that carries a request code.
 * The dialog callbacks route on that code to restart sign-in, open the device list in a custom
 * tab, or close the screen. settingStatus and initialAccountId survive recreation through the
 * saved Bundle, and setChangedLoginResult reports to the caller whether the signed-in user id
 * changed while the screen was open.
 */
package jp.co.weltalin.yconnect.sso

import app.account.ui.DelayedEnableRunnable
import app.account.ui.ActionClickListener as ManagementClickListener
import app.purchase.ui.ActionClickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.m_2
import app.chrome.tabs.CustomTabsHelper
import jp.co.weltalin.android.customlog.R
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.ult.YConnectUlt
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment.ErrorDialogConfig
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment.ErrorDialogListener
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterException
import jp.co.weltalin.yconnect.sso.fido.FidoSignActivity
import jp.co.weltalin.yconnect.sso.fido.FidoSignException
import link.SlkPos
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterError
import jp.co.weltalin.yconnect.sso.fido.FidoSignError
import app.dialog.ViewClickListener

/**
 * Also acts as the ErrorDialogListener for every dialog it shows, so the 2xx request codes in the
 * companion must stay unique across those dialogs.
 */
class AccountManagementActivity : AppCompatActivity(R.layout.appsso_account_management),
    ErrorDialogListener {
    /**
     * Cache used by findCachedView, keyed by view id; only views that were found are stored.
     */
    val viewCache = LinkedHashMap<Int, View>()
    val loginManager = YJLoginManager.getInstance()
    /**
     * User id captured when the screen first opened; setChangedLoginResult compares the current id
     * against it.
     */
    var initialAccountId: String? = null
    /**
     * Last state rendered by a show* method; it stays null until the first result arrives, and a
     * null value is saved and restored as is.
     */
    var settingStatus: SettingStatus? = null

    /**
     * Each value is set only by its matching show* method and is replayed by onPostCreate after
     * recreation.
     */
    enum class SettingStatus { REGISTERED, UNREGISTERED, FAILURE }

    /**
     * Routes on the request code stored in the dialog's config. Codes without a branch here
     * (register failed, authenticator not set, retry, don't-keep-activities) do nothing when
     * confirmed.
     */
    override fun onErrorDialogConfirmed(errorDialogFragment: ErrorDialogFragment) {
        when (errorDialogFragment.errorDialogConfig.requestCode) {
            // Relaunches sign-in with the same arguments as onPostCreate, so the result reaches
            // the same branch in onActivityResult and re-renders the status.
            REQUEST_CODE_ERROR_MANAGE_RESTART -> startActivityForResult(
                FidoSignActivity.createIntent(
                    applicationContext,
                    null,
                    true,
                    "login"
                ), REQUEST_CODE_SIGN_MANAGE_RESTART
            )
            // Sets the result before finish so the caller still receives the changed-login flag.
            REQUEST_CODE_ERROR_MANAGE_CLOSE -> {
                setChangedLoginResult()
                finish()
            }
            // Shown only when custom tabs are supported (case 8 below); the activity's result
            // comes back as REQUEST_CODE_AUTHENTICATOR_LIST.
            REQUEST_CODE_ERROR_FIDO_AUTHENTICATOR_LIST -> {
                val intent = Intent(
                    application, ChromeCustomTabsActivity::class.java
                ).also { it.putExtra("EXTRA_URL", "https://account.edit.weltalin.co.jp/authdevice") }

                // A RESULT_CANCELED from this activity makes onActivityResult offer a status
                // refresh through the restart dialog.
                startActivityForResult(
                    intent,
                    REQUEST_CODE_AUTHENTICATOR_LIST
                )
            }
        }
    }

    /**
     * Only the close dialog reacts to a cancel. This path finishes without calling
     * setChangedLoginResult, unlike the confirm path.
     */
    override fun onErrorDialogCancelled(errorDialogFragment: ErrorDialogFragment) {
        when (errorDialogFragment.errorDialogConfig.requestCode) {
            REQUEST_CODE_ERROR_MANAGE_CLOSE -> {
                finish()
            }
        }
    }

    override fun onErrorDialogNeutral(errorDialogFragment: ErrorDialogFragment) {
    }

    /**
     * 連続タップを防ぐため、Viewを一時的に無効にする
     */
    fun checkRepeate(view: View) {
        // Disables the tapped view and posts DelayedEnableRunnable 1000 ms later. The no-argument
        // Handler uses the calling thread's looper, so call this from the main thread.
        view.isEnabled = false
        Handler().postDelayed(DelayedEnableRunnable(view, 0), 1000L)
    }

    /**
     * Handles the sign, refresh-token and register flows, plus the two settings activities;
     * request codes not listed here are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The outcome is read only from data through LoginResult.parseResult; resultCode is
            // not checked in this branch.
            REQUEST_CODE_SIGN_MANAGE_RESTART -> {
                // A null parse result, for example when the sign activity returned no data, is
                // treated as an authentication failure.
                when (val signResult = LoginResult.parseResult(data)) {
                    null -> {
                        showAuthFailed()
                    }
                    is LoginResult.Success -> {
                        showRegistered()
                    }
                    is LoginResult.Failure -> {
                        val exception = signResult.error
                        // Any Failure whose error is not a FidoSignException ends in
                        // showAuthFailed.
                        if (exception is FidoSignException) {
                            // エラー種別の序数で判定する
                            when (exception.error.ordinal) {
                                // These ordinals show a dialog coded MANAGE_CLOSE, so confirming
                                // it finishes the screen instead of changing the status text. It
                                // uses the same message pair as case 6 of the register path.
                                0, 1 -> {
                                    ErrorDialogFragment.show(
                                        supportFragmentManager,
                                        ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                                        ErrorDialogConfig(
                                            REQUEST_CODE_ERROR_MANAGE_CLOSE,
                                            "\u304a\u4f7f\u3044\u306e\u7aef\u672b\u3067\u6307\u7d0b\u3084\u9854\u306a\u3069\u3092\u8a2d\u5b9a\u3057\u3066\u304b\u3089\u3001\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
                                            "\u8a8d\u8a3c\u60c5\u5831\u304c\u8aad\u307f\u53d6\u308c\u307e\u305b\u3093\u3067\u3057\u305f"
                                        )
                                    )
                                }
                                else -> {
                                    // Only a missing key (mapped value 1) means unregistered.
                                    // Every other error falls through to showAuthFailed.
                                    val result = if (exception.error == FidoSignError.NOT_FOUND_KEYID_ERROR) 1 else 0
                                    if (result == 1) {
                                        showUnregistered()
                                    } else {
                                        showAuthFailed()
                                    }
                                }
                            }
                        } else {
                            showAuthFailed()
                        }
                    }
                }
            }
            // A successful token reissue retries registration; its result returns under
            // REQUEST_CODE_REGISTER_MANAGE_CLOSE, so register failures with ordinals 1, 2 or 12
            // can cycle through here more than once. Other result codes end the flow silently.
            REQUEST_CODE_ISSUE_REFRESH_TOKEN_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    startActivityForResult(
                        FidoRegisterActivity.createIntent(applicationContext, null),
                        REQUEST_CODE_REGISTER_MANAGE_CLOSE
                    )
                }
            }
            // Result of FidoRegisterActivity. Success marks the account registered; failures are
            // first sorted by ordinal, then mapped to an internal number that picks a dialog.
            REQUEST_CODE_REGISTER_MANAGE_CLOSE -> {
                when (val manageResult = LoginResult.parseResult(data)) {
                    // No parseable result shows the generic register-failed dialog, which has no
                    // confirm action.
                    null -> {
                        ErrorDialogFragment.show(
                            supportFragmentManager,
                            ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                            ErrorDialogConfig(
                                REQUEST_CODE_ERROR_REGISTER_FAILED,
                                "\u3057\u3070\u3089\u304f\u305f\u3063\u3066\u304b\u3089\u3001\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
                                "\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f"
                            )
                        )
                    }
                    is LoginResult.Success -> {
                        showRegistered()
                    }
                    is LoginResult.Failure -> {
                        val exception = manageResult.error
                        when {
                            exception is FidoRegisterException -> {
                                // エラー種別の序数で判定する
                                when (exception.error.ordinal) {
                                    // These ordinals are checked before the enum mapping below, so
                                    // an error with one of them never reaches that mapping,
                                    // whichever constant it is.
                                    1, 2, 12 -> {
                                        // リフレッシュトークンを再発行してから登録し直す
                                        startActivityForResult(
                                            IssueRefreshTokenActivity.createIntent(
                                                applicationContext, null, true, false,
                                                "login", false
                                            ),
                                            REQUEST_CODE_ISSUE_REFRESH_TOKEN_ACTIVITY
                                        )
                                    }
                                    else -> {
                                        // Folds several errors into one code. For example,
                                        // REGISTER_TIMEOUT_ERROR and REGISTER_NOT_ALLOWED_ERROR
                                        // both give 9 and show the retry dialog, while unlisted
                                        // errors give 0 and fall to the generic dialog.
                                        val result = when (exception.error) {
                                            FidoRegisterError.REGISTER_INVALID_STATE_ERROR -> 1
                                            FidoRegisterError.LIMIT_OVER_ERROR -> 5
                                            FidoRegisterError.NOT_AVAILABLE_ERROR -> 6
                                            FidoRegisterError.REGISTER_CANCEL_ERROR,
                                            FidoRegisterError.REGISTER_RESULT_CANCELED -> 7
                                            FidoRegisterError.REGISTER_CONSTRAINT_ERROR -> 8
                                            FidoRegisterError.REGISTER_NOT_ALLOWED_ERROR,
                                            FidoRegisterError.REGISTER_TIMEOUT_ERROR -> 9
                                            FidoRegisterError.LIFECYCLE_ERROR -> 10
                                            else -> 0
                                        }
                                        when (result) {
                                            // An invalid-state error (mapped to 1) is rendered as
                                            // registered, the same as Success.
                                            1 -> {
                                                showRegistered()
                                            }
                                            // Cancels by the user (code 7) leave the screen and
                                            // the dialog state unchanged.
                                            7 -> {
                                                // 何もしない
                                            }
                                            // Code 5 comes from LIMIT_OVER_ERROR and uses the
                                            // register-failed request code, so confirming it takes
                                            // no further action here.
                                            5 -> {
                                                ErrorDialogFragment.show(
                                                    supportFragmentManager,
                                                    ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                                                    ErrorDialogConfig(
                                                        REQUEST_CODE_ERROR_REGISTER_FAILED,
                                                        "\u767b\u9332\u3067\u304d\u308b\u7aef\u672b\u6570\u304c\u4e0a\u9650\u306b\u9054\u3057\u3066\u3044\u307e\u3059\u3002\u4e0d\u8981\u306a\u7aef\u672b\u306e\u767b\u9332\u3092\u89e3\u9664\u3057\u3066\u304b\u3089\u3001\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
                                                        "\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f"
                                                    )
                                                )
                                            }
                                            // Code 6 comes from NOT_AVAILABLE_ERROR;
                                            // REQUEST_CODE_ERROR_AUTHENTICATOR_NOT_SET has no
                                            // confirm branch.
                                            6 -> {
                                                ErrorDialogFragment.show(
                                                    supportFragmentManager,
                                                    ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                                                    ErrorDialogConfig(
                                                        REQUEST_CODE_ERROR_AUTHENTICATOR_NOT_SET,
                                                        "\u304a\u4f7f\u3044\u306e\u7aef\u672b\u3067\u6307\u7d0b\u3084\u9854\u306a\u3069\u3092\u8a2d\u5b9a\u3057\u3066\u304b\u3089\u3001\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
                                                        "\u8a8d\u8a3c\u60c5\u5831\u304c\u8aad\u307f\u53d6\u308c\u307e\u305b\u3093\u3067\u3057\u305f"
                                                    )
                                                )
                                            }
                                            // Code 8 comes from REGISTER_CONSTRAINT_ERROR. Only
                                            // when custom tabs are supported does the dialog get a
                                            // third label and the FIDO_AUTHENTICATOR_LIST code
                                            // whose confirm opens the device list; otherwise the
                                            // generic failure dialog is shown.
                                            8 -> {
                                                if (CustomTabsHelper.isSupported(
                                                        applicationContext
                                                    )
                                                ) {
                                                    ErrorDialogFragment.show(
                                                        supportFragmentManager,
                                                        ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                                                        ErrorDialogConfig(
                                                            REQUEST_CODE_ERROR_FIDO_AUTHENTICATOR_LIST,
                                                            "\u7aef\u672b\u4e00\u89a7\u3088\u308a\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
                                                            "\u8a8d\u8a3c\u60c5\u5831\u304c\u8aad\u307f\u53d6\u308c\u307e\u305b\u3093\u3067\u3057\u305f",
                                                            "\u7aef\u672b\u4e00\u89a7"
                                                        )
                                                    )
                                                } else {
                                                    ErrorDialogFragment.show(
                                                        supportFragmentManager,
                                                        ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                                                        ErrorDialogConfig(
                                                            REQUEST_CODE_ERROR_REGISTER_FAILED,
                                                            "\u3057\u3070\u3089\u304f\u305f\u3063\u3066\u304b\u3089\u3001\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
                                                            "\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f"
                                                        )
                                                    )
                                                }
                                            }
                                            9 -> {
                                                ErrorDialogFragment.show(
                                                    supportFragmentManager,
                                                    ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                                                    ErrorDialogConfig(
                                                        REQUEST_CODE_ERROR_RETRY,
                                                        "\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
                                                        "\u8a8d\u8a3c\u60c5\u5831\u304c\u8aad\u307f\u53d6\u308c\u307e\u305b\u3093\u3067\u3057\u305f"
                                                    )
                                                )
                                            }
                                            // Code 10 comes from LIFECYCLE_ERROR and gets its own
                                            // request code, which has no confirm branch.
                                            10 -> {
                                                ErrorDialogFragment.show(
                                                    supportFragmentManager,
                                                    ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                                                    ErrorDialogConfig(
                                                        REQUEST_CODE_ERROR_DONT_KEEP_ACTIVITIES,
                                                        "\u300c\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3\u3092\u4fdd\u6301\u3057\u306a\u3044\u300d\u304c\u6709\u52b9\u306b\u306a\u3063\u3066\u3044\u308b\u304b\u3001\u307e\u305f\u306f\u30e1\u30e2\u30ea\u4e0d\u8db3\u3067\u3059\u3002",
                                                        "\u8a8d\u8a3c\u60c5\u5831\u304c\u8aad\u307f\u53d6\u308c\u307e\u305b\u3093\u3067\u3057\u305f"
                                                    )
                                                )
                                            }
                                            else -> {
                                                ErrorDialogFragment.show(
                                                    supportFragmentManager,
                                                    ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                                                    ErrorDialogConfig(
                                                        REQUEST_CODE_ERROR_REGISTER_FAILED,
                                                        "\u3057\u3070\u3089\u304f\u305f\u3063\u3066\u304b\u3089\u3001\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
                                                        "\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f"
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            else -> {
                                // A Failure whose error is not a FidoRegisterException gets the
                                // same generic dialog as an unmapped register error.
                                ErrorDialogFragment.show(
                                    supportFragmentManager,
                                    ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                                    ErrorDialogConfig(
                                        REQUEST_CODE_ERROR_REGISTER_FAILED,
                                        "\u3057\u3070\u3089\u304f\u305f\u3063\u3066\u304b\u3089\u3001\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
                                        "\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f"
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Both codes share one rule: only RESULT_CANCELED triggers the refresh prompt, and any
            // other result code is ignored.
            REQUEST_CODE_AUTHENTICATOR_LIST, REQUEST_CODE_FIDO_INITIALIZE_SETTINGS -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    // The two extra strings are button labels. Confirming sends MANAGE_RESTART,
                    // which reruns sign-in to fetch the current status.
                    ErrorDialogFragment.show(
                        supportFragmentManager,
                        ACCOUNT_MANAGEMENT_ACTIVITY_TITLE,
                        ErrorDialogConfig(
                            REQUEST_CODE_ERROR_MANAGE_RESTART,
                            "\u300c\u306f\u3044\u300d\u3092\u62bc\u3059\u3068\u3001\u6700\u65b0\u306e\u8a2d\u5b9a\u72b6\u614b\u304c\u8868\u793a\u3055\u308c\u307e\u3059\u3002",
                            "\u8a2d\u5b9a\u3092\u66f4\u65b0\u3057\u307e\u3059\u304b\uff1f",
                            "\u306f\u3044",
                            "\u3044\u3044\u3048"
                        )
                    )
                }
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The result is set on key-up before super handles the key, so it is in place if the back
        // press finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setChangedLoginResult()
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Work is done after onCreate, so the layout inflated by the constructor's layout id is
     * available to findCachedView.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // On first launch this is read before any sign-in starts, and on recreation the saved id
        // is kept, so an account switch made while the screen is open counts as a change.
        initialAccountId = if (savedInstanceState != null) {
            savedInstanceState.getString(BUNDLE_KEY_INITIAL_ACCOUNT_ID)
        } else {
            YJLoginManager.getCurrentUserId(applicationContext)
        }
        // With a saved Bundle, the earlier state is replayed without contacting the sign activity
        // again. If the saved status was null (no result yet), nothing is rendered and no sign-in
        // is started.
        savedInstanceState?.let {
            settingStatus = (savedInstanceState.getSerializable(
                BUNDLE_KEY_SETTING_STATUS
            ) as? SettingStatus)
            when (settingStatus) {
                SettingStatus.REGISTERED -> showRegistered()
                SettingStatus.UNREGISTERED -> showUnregistered()
                SettingStatus.FAILURE -> showAuthFailed()
                else -> {
                }
            }
        } ?: kotlin.run {
            // First creation only: its result arrives as REQUEST_CODE_SIGN_MANAGE_RESTART and
            // decides the initial state.
            startActivityForResult(
                FidoSignActivity.createIntent(
                    applicationContext,
                    null,
                    true,
                    "login"
                ), REQUEST_CODE_SIGN_MANAGE_RESTART
            )
        }
    }

    /**
     * Listeners are reattached on every resume. The casts require these ids in the layout, since a
     * missing view makes findCachedView return null and the cast throw.
     */
    override fun onResume() {
        super.onResume()

        (findCachedView(R.id.appsso_textview_device_list) as TextView).let {
            it.setOnClickListener(ActionClickListener(this, 2))
        }
        (findCachedView(R.id.appsso_textview_help) as TextView).let {
            it.setOnClickListener(ManagementClickListener(this, 0))
        }
        (findCachedView(R.id.appsso_button_setting) as Button).let {
            it.setOnClickListener(ViewClickListener(this, 26))
        }
    }

    /**
     * Pairs with onPostCreate: both keys must match the ones read there, and SettingStatus is
     * stored as Serializable, with a null value stored as is.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_KEY_SETTING_STATUS, settingStatus)
        outState.putString(BUNDLE_KEY_INITIAL_ACCOUNT_ID, initialAccountId)
    }

    /**
     * viewIdに相当するViewを格納する`HashMap`を使用する処理
     * 格納されていない場合は`findViewById`で検索し格納する
     *
     * @param viewId 検索したいViewのID
     *
     * @return 参照されたView。指定されたIDに相当するViewがない場合は`null`
     */
    fun findCachedView(viewId: Int): View? {
        // A hit returns the cached view. On a miss the id is looked up and stored only if found,
        // so an id absent from the layout is searched again on each call and null is returned each
        // time.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Returns early if notification is null, if field a is null, or if the first SlkPos in b has a
     * null slk or pos. b is cast to a List and first() throws on an empty list.
     */
    fun validateLinkData(linkData: m_2) {
        loginManager.notification ?: return
        if (linkData.a == null) return
        if (((linkData.b as List<*>).first() as SlkPos).slk == null) return
        if (((linkData.b as List<*>).first() as SlkPos).pos == null) return

        // Reached only after every check passes; checkNotNull throws IllegalStateException if
        // notification has become null since the first check.
        checkNotNull(loginManager.notification)
    }

    /**
     * Every show* method calls this with its PAGE_ constant, and it does nothing while
     * loginManager.notification is null.
     */
    fun logSettingStatusChange(settingStatus: String) {
        loginManager.notification ?: return

        // Builds parameters for the configuration page, tagged with the given status and whether a
        // valid session exists.
        YConnectUlt.buildUltParams(
            PAGE_CONFIGURATION,
            settingStatus,
            PAGE_TYPE_NEW,
            YJLoginManager.hasValidSession(this)
        )
        // Mirrors the setting button's visibility. For example, the registered status gives 2
        // entries (device list and help), while unregistered or failed gives 3 with the register
        // entry added.
        val linkDataList = arrayListOf(deviceListSlk, helpSlk).apply {
            if (settingStatus != PAGE_ACCOUNT_MANAGEMENT_REGISTERED) {
                add(registerSlk)
            }
        }

        // Same guard pattern as validateLinkData: throws IllegalStateException only if
        // notification became null after the early return.
        checkNotNull(loginManager.notification)
    }

    /**
     * 画面表示時からログイン状態が変わったかを結果として返す
     */
    fun setChangedLoginResult() {
        // Plain inequality on nullable strings. For example, an opening id "A" with current "B"
        // gives true, "A" with "A" gives false, and null with null gives false.
        val isChangedLoginStatus = initialAccountId != YJLoginManager.getCurrentUserId(applicationContext)
        val intent = Intent().apply {
            putExtra("jp.co.weltalin.yconnect.EXTRA_IS_CHANGED_LOGIN_STATUS", isChangedLoginStatus)
        }
        // Always RESULT_OK; the caller reads the change only from the boolean extra.
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Failure keeps the setting button visible so the user can act from this state.
     */
    fun showAuthFailed() {
        (
            findCachedView(R.id.appsso_button_setting) as Button
            ).let {
            it.visibility = View.VISIBLE
        }
        (
            findCachedView(R.id.appsso_textview_setting_status) as TextView
            ).let {
            it.text = "\u8a8d\u8a3c\u5931\u6557"
        }
        // Logging happens before settingStatus changes, so during the call the field still holds
        // the previous state; the same order is used in all three show* methods.
        logSettingStatusChange(PAGE_ACCOUNT_MANAGEMENT_FAILED)
        settingStatus = SettingStatus.FAILURE
    }

    fun showRegistered() {
        (
            findCachedView(R.id.appsso_button_setting) as Button
            ).let {
            // Registered is the only state that hides the button, matching logSettingStatusChange
            // dropping the register entry for this status.
            it.visibility = View.GONE
        }
        (
            findCachedView(R.id.appsso_textview_setting_status) as TextView
            ).let {
            it.text = "\u8a2d\u5b9a\u6e08\u307f"
        }
        logSettingStatusChange(PAGE_ACCOUNT_MANAGEMENT_REGISTERED)
        settingStatus = SettingStatus.REGISTERED
    }

    /**
     * Same layout effect as showAuthFailed (button visible); only the status text, the log status
     * and the stored state differ.
     */
    fun showUnregistered() {
        (
            findCachedView(R.id.appsso_button_setting) as Button
            ).let {
            it.visibility = View.VISIBLE
        }
        (
            findCachedView(R.id.appsso_textview_setting_status) as TextView
            ).let {
            it.text = "\u672a\u8a2d\u5b9a"
        }
        logSettingStatusChange(PAGE_ACCOUNT_MANAGEMENT_UNREGISTERED)
        settingStatus = SettingStatus.UNREGISTERED
    }

    /**
     * 1xx codes go to startActivityForResult and come back in onActivityResult; 2xx codes travel
     * in ErrorDialogConfig and come back in the dialog callbacks.
     */
    companion object {
        private const val ACCOUNT_MANAGEMENT_ACTIVITY_TITLE = "AccountManagementActivity"

        // Request code定数定義
        private const val REQUEST_CODE_SIGN_MANAGE_RESTART = 102
        /**
         * Shared by several unrelated failure dialogs; it has no branch in onErrorDialogConfirmed
         * or onErrorDialogCancelled.
         */
        private const val REQUEST_CODE_ERROR_REGISTER_FAILED = 200
        private const val REQUEST_CODE_ERROR_MANAGE_CLOSE = 202
        private const val REQUEST_CODE_ERROR_MANAGE_RESTART = 203
        private const val REQUEST_CODE_AUTHENTICATOR_LIST = 104
        private const val REQUEST_CODE_ERROR_FIDO_AUTHENTICATOR_LIST = 204
        private const val REQUEST_CODE_ERROR_AUTHENTICATOR_NOT_SET = 205
        private const val REQUEST_CODE_ERROR_RETRY = 206
        private const val REQUEST_CODE_ERROR_DONT_KEEP_ACTIVITIES = 207
        /**
         * Used both to start the token reissue and to match its result; changing it means changing
         * both places.
         */
        private const val REQUEST_CODE_ISSUE_REFRESH_TOKEN_ACTIVITY = 103
        private const val REQUEST_CODE_REGISTER_MANAGE_CLOSE = 101
        private const val REQUEST_CODE_FIDO_INITIALIZE_SETTINGS = 100

        // Bundleキー
        private const val BUNDLE_KEY_SETTING_STATUS = "setting_status"
        /**
         * Together with BUNDLE_KEY_SETTING_STATUS, written in onSaveInstanceState and read back in
         * onPostCreate.
         */
        private const val BUNDLE_KEY_INITIAL_ACCOUNT_ID = "initial_account_id"

        // ULTパラメータ
        private const val PAGE_CONFIGURATION = "configuration"
        /**
         * PAGE_CONFIGURATION and PAGE_TYPE_NEW are fixed for every log call; only the status
         * constants below vary.
         */
        private const val PAGE_TYPE_NEW = "new"
        /**
         * Also compared in logSettingStatusChange to decide whether registerSlk is added.
         */
        private const val PAGE_ACCOUNT_MANAGEMENT_REGISTERED = "account_management_registered"
        private const val PAGE_ACCOUNT_MANAGEMENT_UNREGISTERED = "account_management_unregistered"
        private const val PAGE_ACCOUNT_MANAGEMENT_FAILED = "account_management_failed"

        @JvmField
        val registerSlk = m_2("contents").apply { b("register", "0") }

        /**
         * Always included by logSettingStatusChange, as is helpSlk below.
         */
        @JvmField
        val deviceListSlk = m_2("contents").apply { b("device_list", "0") }

        @JvmField
        val helpSlk = m_2("contents").apply { b("help", "0") }
    }
}
