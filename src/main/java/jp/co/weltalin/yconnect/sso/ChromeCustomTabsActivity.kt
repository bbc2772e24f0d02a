/*
 * Opens the URL from the EXTRA_URL extra in a Custom Tab and closes itself once the user comes
 * back. It connects through CustomTabsHelper and launches the tab whether the connection succeeds
 * or is unavailable. Launching sets customTabOpened, and onResume uses that flag to finish.
 */
package jp.co.weltalin.yconnect.sso

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.chrome.tabs.ConnectionCallback
import app.chrome.tabs.CustomTabsHelper

internal class ChromeCustomTabsActivity : AppCompatActivity() {
    lateinit var url: Uri
    private var customTabOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = Uri.parse(intent.getStringExtra("EXTRA_URL"))
        CustomTabsHelper.getInstance().connect(applicationContext, url, object: ConnectionCallback {
            override fun onConnected() {
                launchCustomTab(this@ChromeCustomTabsActivity)
            }

            override fun onUnavailable() {
                launchCustomTab(this@ChromeCustomTabsActivity)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        if (customTabOpened) {
            finish()
        }
    }

    companion object {
        fun launchCustomTab(activity: ChromeCustomTabsActivity) {
            val recommendedPackage = CustomTabsHelper.resolvePackage(activity.applicationContext)
            // If no package can serve Custom Tabs, nothing opens and the flag stays false, so this
            // activity remains on screen.
            recommendedPackage?.let {
                CustomTabsHelper.getInstance().openCustomTab(activity, recommendedPackage, activity.url, null)
                activity.customTabOpened = true
            }
        }
    }
}
