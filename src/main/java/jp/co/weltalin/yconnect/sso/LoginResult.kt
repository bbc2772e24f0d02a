/*
 * Returns a login outcome from an activity to its caller: sendSuccess and sendFailure each flush
 * cookies, store a Success or Failure as a serializable extra under one fixed key, set RESULT_OK
 * and finish the activity, and parseResult reads that extra back.
 */
package jp.co.weltalin.yconnect.sso

import android.app.Activity
import android.content.Intent
import app.tracking.AppUtils
import java.io.Serializable

sealed class LoginResult : Serializable {
    data class Success(val serviceUrl: String? = null) : LoginResult()
    data class Failure(val error: Throwable? = null) : LoginResult()

    companion object {
        fun sendSuccess(activity: Activity, serviceUrl: String?) {
            AppUtils.flushCookies()
            val loginResult = LoginResult.Success(serviceUrl)
            val resultIntent = Intent().apply {
                putExtra("jp.co.weltalin.yconnect.sso.LoginResult", loginResult)
            }
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }

        fun sendFailure(activity: Activity, error: Throwable?) {
            AppUtils.flushCookies()
            val loginResult = LoginResult.Failure(error)
            val resultIntent = Intent().apply {
                putExtra("jp.co.weltalin.yconnect.sso.LoginResult", loginResult)
            }
            // Failure also uses RESULT_OK, so callers must tell the outcomes apart by the parsed
            // type rather than the result code.
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }

        fun parseResult(intent: Intent?): LoginResult? {
            // Yields null when the intent is null, the extra is missing, or the extra is not a
            // LoginResult.
            return intent?.getSerializableExtra("jp.co.weltalin.yconnect.sso.LoginResult") as? LoginResult
        }
    }
}
