/*
 * Hosts a web view that loads a routed URL and reacts to certain pages. onCreate installs a back
 * handler, sets up the web view with the two inner clients, and loads the routing key's url or the
 * "load_url" extra; if neither exists it finishes. The page client logs visits to verification
 * pages, sets the toolbar title and logs the user out on the withdrawal completion page. It also
 * hands custom-scheme and service links to other activities. The chrome client grants camera
 * capture or asks for the camera permission. currentUrl is shared between them as the referrer for
 * the next log entry.
 */
package jp.co.weltalin.android.partnerofficial.views.webview

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.PartnerUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.classification.AnalyticsTracker
import app.classification.SessionUtils
import app.cachedb.DeeplinkListener
import app.cachedb.DeeplinkManager
import app.core.callbacks.ActionDispatcher
import app.databinding.DirectionInfo
import app.databinding.WebToolbarBinding
import app.dialog.ViewClickListener
import app.errors.SdkException
import app.pageview.MessagePage
import app.routing.params.DefaultParams
import app.tracking.AppUtils
import jp.co.weltalin.android.partnerofficial.activity.BaseWebViewActivity
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication
import jp.co.weltalin.android.partnerofficial.common.RoutingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IntentWebviewActivity : BaseWebViewActivity() {

    /**
     * contentView and imageView are cast to WebView and ProgressBar throughout, so the layout must
     * supply those types.
     */
    lateinit var binding: WebToolbarBinding

    /**
     * Set when the page asks for the camera before the app holds that permission, so the request
     * can be answered once the permission result arrives.
     */
    var pendingPermissionRequest: PermissionRequest? = null
    private lateinit var callback: OnBackPressedCallback

    /**
     * Evaluated at construction; the application is initialized before the manager instance is
     * read.
     */
    private val apiClient: DeeplinkManager = run {
        PartnerApplication.ensureInitialized()
        DeeplinkManager.instance
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActionDispatcher(this, 8)::onActivityResult
    )

    /**
     * Built on first use, which happens on a background coroutine inside logEkycWebLog.
     */
    private val analytics by lazy {
        AnalyticsTracker().apply {
            setRequestFactory(MessagePage(1))
        }
    }

    /**
     * URL of the last page that finished loading; empty until the first page finishes.
     */
    var currentUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On the withdrawal completion page, back opens login; otherwise it steps back in history.
        // With no history, a back press handled here does nothing.
        callback = onBackPressedDispatcher.addCallback(this) {
            if (isWithdrawalComplete()) SessionUtils.launchLogin(this@IntentWebviewActivity)
            else if ((binding.contentView as WebView).canGoBack()) (binding.contentView as WebView).goBack()
        }
        binding.run {
            secondButton.setOnClickListener(ViewClickListener(this@IntentWebviewActivity, 25))
            setupWebView(WebClient(), PermissionRequestHandler(), contentView as WebView, imageView as ProgressBar, callback)
            // The routing key's url is used unless PartnerUtils.isNullOrEmpty returns true for it; then the "load_url"
            // bundle extra is tried instead.
            val url: String? = RoutingManager.IntentExtras.run { intent.getRoutingKey() }?.url
                .run { if (PartnerUtils.isNullOrEmpty(this)) RoutingManager.IntentExtras.run { intent.getBundle() }?.getString("load_url") else this }
            // With no usable URL, the screen closes instead of showing a blank page.
            if (url != null) {
                loadUrlWithHeaders(url)
            } else finish()
        }

    }

    private inner class PermissionRequestHandler : ProgressWebChromeClient() {
        /**
         * Only video capture is handled; a request without it is neither granted nor denied here.
         * Even a request that also includes other resources is granted video capture only.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            val requestedPermissions = request.resources
            if (requestedPermissions.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                if (ContextCompat.checkSelfPermission(this@IntentWebviewActivity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                    logEkycWebLog(referrer = currentUrl, logType = "granted_permission")
                } else {
                    // Stored before launching the permission prompt so the request is still
                    // available when the result comes back.
                    pendingPermissionRequest = request
                    permissionLauncher.launch(android.Manifest.permission.CAMERA)
                }
            }
        }
    }

    /**
     * Uses url, else the web view's current URL, else "". It logs only when that value starts with
     * the verification host prefix, with url and referrer cut to 300 characters and the camera
     * permission state read off the main thread.
     */
    fun logEkycWebLog(url: String? = null, referrer: String, logType: String) {
        val finalUrl = url ?: (binding.contentView as WebView).url ?: ""
        if (!finalUrl.startsWith("https://verification.example")) return

        lifecycleScope.launch(Dispatchers.Default) {
            val permission = AppUtils.permissionState(this@IntentWebviewActivity, android.Manifest.permission.CAMERA)
            analytics.track(
                "ekyc_web_log",
                hashMapOf(
                    "url" to PartnerUtils.ellipsize(300, finalUrl, ""),
                    "referer" to PartnerUtils.ellipsize(300, referrer, ""),
                    "logtype" to logType,
                    "campem" to permission
                )
            )
        }
    }

    private inner class WebClient : PageLoadWebViewClient(this@IntentWebviewActivity) {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Logging before updating currentUrl makes the referrer the previous page: after A
            // then B finish, B is logged with referrer A.
            logEkycWebLog(url, referrer = currentUrl, logType = "access")
            currentUrl = url
            // The title is updated only while the activity is resumed.
            if (!isResumed) return
            binding.titleText.text = view.title
                .takeIf { !PartnerUtils.isNullOrEmpty(it) }
                ?.let {
                    // The first array entry the title ends with is removed. replace removes every
                    // occurrence of that entry, not only the trailing one.
                    val trimEnd = PartnerApplication.application.resources.getStringArray(2130903046)
                    trimEnd.forEach { trim ->
                        if (it.endsWith(trim)) {
                            return@let it.replace(trim, "")
                        }
                    }
                    it
                }
                .orEmpty()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Reaching the withdrawal completion page ends the session; isWithdrawalComplete
            // checks the same prefix for the back handler.
            if (url.startsWith("https://service.example/setup/withdrawal/complete")) {
                SessionUtils.logout()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, urlStr: String): Boolean {
            // The parent client decides first; its true result is returned unchanged.
            return if (super.shouldOverrideUrlLoading(view, urlStr)) {
                true
            } else when {
                // A custom-scheme link opens outside this screen, which then closes.
                urlStr.startsWith("example-app") -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)))
                    finish()
                    true
                }

                // The link is resolved asynchronously while false lets the web view load it
                // anyway. A non-empty deep link opens a view intent and finishes this screen.
                urlStr.startsWith("https://service.example") -> {
                    apiClient.fetchLink(urlStr, 1, object : DeeplinkListener {
                        override fun onSuccess(info: DirectionInfo, logInfo: DefaultParams) {
                            val deepLink = info.deepLink as String?
                            if (PartnerUtils.isNullOrEmpty(deepLink)) return
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
                            finish()
                        }

                        override fun onError(error: SdkException) {
                        }
                    })
                    false
                }

                else -> false
            }
        }
    }

    /**
     * false when the web view has no URL yet.
     */
    fun isWithdrawalComplete(): Boolean {
        return (binding.contentView as WebView).url?.startsWith("https://service.example/setup/withdrawal/complete") ?: false
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
