/*
 * Shows an account management page in a WebView with JavaScript, cookies and wide viewport
 * enabled, then handles a login result returned under request code 100. A cancelled, unparseable
 * or failed result closes the screen. A success that carries a service URL loads that URL in the
 * same WebView.
 */
package jp.co.weltalin.yconnect.sso

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.account.ui.AccountWebViewClient
import app.tracking.AppUtils
import jp.co.weltalin.android.customlog.R

/**
 * The layout is passed to the constructor, so the view is inflated during super.onCreate and
 * findViewById works right after it.
 */
class AccountManagementWebActivity : AppCompatActivity(R.layout.appsso_account_management_web) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.enableCookies(findViewById(R.id.appsso_webview))

        val webView: WebView = findViewById(R.id.appsso_webview)!!
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webView.setInitialScale(100)

        webView.loadUrl("https://account.edit.weltalin.co.jp/authdevice")
        webView.webViewClient = AccountWebViewClient(this@AccountManagementWebActivity)
    }

    override fun onResume() {
        super.onResume()

        val webView: WebView = findViewById(R.id.appsso_webview)!!
        // Resumes timers for every WebView in the process, not only this one, because WebView
        // timers are process-wide.
        webView.resumeTimers()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {

                if (resultCode == Activity.RESULT_CANCELED) {
                    finish()
                    return
                }

                // ログイン結果をパース
                val loginResult = LoginResult.parseResult(data)
                if (loginResult == null) {
                    finish()
                    return
                }

                if (loginResult is LoginResult.Failure) {
                    finish()
                    return
                }

                // A success whose serviceUrl is null, or any result that is neither Failure nor
                // Success, leaves the screen open on its current page.
                val successResult = loginResult as? LoginResult.Success
                val url = successResult?.serviceUrl
                if (url != null) {
                    val webView: WebView = findViewById(R.id.appsso_webview)!!
                    webView.loadUrl(url)
                    return
                }
            }
        }
    }
}
