/*
 * Shows on an activity what a LiveData delivers, and the type fixed at construction decides how
 * the value is read. Type 1 reads an app update notice and type 0 reads a maintenance notice, and
 * each opens a simple dialog. Any other type treats the value as an event map and drives
 * DeleteIdActivity through login and logout events. target must be the activity class that matches
 * type, or the cast fails.
 */
package app.handlers

import androidx.activity.PartnerUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import jp.co.weltalin.android.partnerofficial.R
import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity
import jp.co.weltalin.android.partnerofficial.activity.SplashActivity
import jp.co.weltalin.android.partnerofficial.entity.StartupConf
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.DeleteIdActivity

class ResultObserver(val type: Int, val target: AppCompatActivity) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        when (type) {
            // Dialog id 0 carries the update title and message with a yes button.
            1 -> (target as SplashActivity).showSimpleDialog(0, (obj as StartupConf.AppliUpdate).title, obj.message, PartnerUtils.getStringRes(R.string.yes_button))
            // Dialog id 1 carries the maintenance title and message.
            0 -> (target as LoadingNavigatorActivity).showSimpleDialog(1, (obj as StartupConf.MaintenanceInfo).title, obj.message, PartnerUtils.getStringRes(R.string.yes_button))
            else -> {
                val activity = target as DeleteIdActivity
                // Events not matched below are ignored.
                obj as Map<String, Any>
                when (obj["event"]) {
                    "onLoginSuccessForWebView" -> {
                        // service_url must be present and a String, or the cast throws.
                        val serviceUrl = obj["service_url"] as String
                        activity.onMessage(serviceUrl)
                    }
                    "onLoginSuccess" -> activity.hideProgressBar()
                    "onLogoutSuccess", "onLogoutFailure" -> {
                        // When loginDone is set, either logout outcome leads to the completion page and an
                        // onDeleteIDSuccess event.
                        if (activity.loginDone) {
                            activity.webView.loadUrl("https://account.edit.weltalin.co.jp/delete_user/complete")
                            // If f() returns null, no event is sent. Otherwise onDeleteIDSuccess
                            // is set on its eventData.
                            YJLoginManager.getInstance().f()?.let { it.eventData.setValue(PartnerUtils.mapOf<String, Any>("event" to "onDeleteIDSuccess")) }
                        } else {
                            // Only the failure path shows the error dialog; success closes the screen.
                            val logoutSuccess = (obj["event"] == "onLogoutSuccess")
                            if (!logoutSuccess) {
                                activity.showErrorDialog()
                            } else {
                                activity.finish()
                            }
                        }
                    }
                }
            }
        }

    }
}
