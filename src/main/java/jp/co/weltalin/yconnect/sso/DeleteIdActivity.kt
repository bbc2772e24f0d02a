/*
 * Hosts the ID deletion support page in a WebView and listens for login results published through
 * YJLoginManager's live data. Before observing, it resets that data to an empty map when the data
 * is mutable, then picks the support page by screen width. Service URLs delivered to onMessage are
 * loaded only if they match yahooUrlPattern. Login errors or cancels only hide the progress bar.
 * Error dialogs report back through ErrorDialogListener, mostly by finishing the activity.
 */
package jp.co.weltalin.yconnect.sso

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import app.account.ui.BaseLoginActivity
import app.account.ui.DeleteIdWebViewClient
import app.handlers.ResultObserver
import app.tracking.AppUtils
import java.util.regex.Pattern
import jp.co.weltalin.android.customlog.R
import jp.co.weltalin.yconnect.YJLoginManager

class DeleteIdActivity: BaseLoginActivity(), ErrorDialogFragment.ErrorDialogListener {
    var loginDone = false
    var blockLoginDialogInfo: DeleteIdBlockLoginDialogInfo? = null

    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class already sees the value while it creates
        // itself.
        reportConfirmation = false
        super.onCreate(savedInstanceState)

        val view = View.inflate(this, R.layout.appsso_delete_id_activity_content, null)
        webView = view.findViewById<WebView>(R.id.appsso_delete_id_webview)!!
        progressBar = view.findViewById<ProgressBar>(R.id.appsso_progressbar)!!
        this.setContentView(view)

        AppUtils.enableCookies(webView)

        val webViewClient = DeleteIdWebViewClient(this)

        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        webView.setInitialScale(100)
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = webViewClient


        val extras = intent.extras
        val dialogInfo = extras?.getSerializable("DELETE_ID_BLOCK_LOGIN_DIALOG_INFO")
        // Stays null when the extra is missing or is not a DeleteIdBlockLoginDialogInfo.
        blockLoginDialogInfo = dialogInfo as? DeleteIdBlockLoginDialogInfo

        val liveData = YJLoginManager.getInstance().liveData
        // If liveData is not a MutableLiveData, the setValue call is skipped and only the observer is attached.
        val mutableLiveData = liveData as? MutableLiveData<Any?>
        mutableLiveData?.setValue(emptyMap<String, Any>())
        liveData.observe(this, ResultObserver(2, this))
        // Screens whose smallest width is 600dp or more get the first page; for example, a 599dp
        // screen gets the second.
        val url = if (resources.configuration.smallestScreenWidthDp >= 600) {
            "https://support.yahoo-net.jp/PccLogin/s/article/H000010768"
        } else {
            "https://support.yahoo-net.jp/SccLogin/s/article/H000010768"
        }
        webView.loadUrl(url)
    }

    /**
     * Stops loading and detaches the WebView from its parent before destroying it, then lets the
     * base class finish tearing down.
     */
    override fun onDestroy() {
        webView.stopLoading()
        webView.removeAllViews()
        (webView.parent as? android.view.ViewGroup)?.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back walks the WebView history except on the two support start pages and the deletion
        // complete page. On those pages, and when there is no history, the key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()
            && webView.url != "https://support.yahoo-net.jp/SccLogin/s/article/H000010768"
            && webView.url != "https://support.yahoo-net.jp/PccLogin/s/article/H000010768"
            && webView.url != "https://account.edit.weltalin.co.jp/delete_user/complete") {
            webView.goBack()
            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        webView.resumeTimers()
    }

    override fun getLoginTypeDetail(): SSOLoginTypeDetail {
        return SSOLoginTypeDetail.DELETE_ID
    }

    override fun onMessage(serviceUrl: String) {
        hideProgressBar()
        if (yahooUrlPattern.matcher(serviceUrl).matches()) {
            webView.loadUrl(serviceUrl)
        }
    }

    override fun onLoginError(cause: YJLoginException) {
        hideProgressBar()
    }

    override fun onLoginCanceled() {
        hideProgressBar()
    }

    override fun onErrorDialogNeutral(errorDialogFragment: ErrorDialogFragment) {
        //nop
    }

    override fun onErrorDialogConfirmed(errorDialogFragment: ErrorDialogFragment) {
        finish()
    }

    override fun onErrorDialogCancelled(errorDialogFragment: ErrorDialogFragment) {
        // Cancelling closes the activity unless the dialog was shown with request code 1000.
        if (errorDialogFragment.errorDialogConfig.requestCode != 1000) finish()
    }

    /**
     * Shows at most one ErrorDialogFragment at a time and returns if one is already attached. The
     * dialog uses request code 0, so cancelling it finishes the activity.
     */
    fun showErrorDialog() {
        val fragmentList = supportFragmentManager.fragments
        var fragment: Any? = null
        for (f in fragmentList) {
            if (f is ErrorDialogFragment) {
                fragment = f
                break
            }
        }
        if (fragment != null) return

        val message = getString(R.string.appsso_error_dialog_message)
        val title = getString(R.string.appsso_error_dialog_title)
        val config = ErrorDialogFragment.ErrorDialogConfig(
            requestCode = 0,
            message = message,
            title = title,
        )
        ErrorDialogFragment.show(supportFragmentManager, "DeleteIdActivity", config)
    }

    fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    companion object {
        @JvmField
        val yahooUrlPattern = Pattern.compile("https://(www\\.|m\\.)*yahoo\\.co\\.jp(/.*|$)")
    }
}
