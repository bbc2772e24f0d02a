package jp.co.weltalin.android.partnerofficial.common

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import app.classification.PrefsMigration
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.material.snackbar.Snackbar
import jp.co.weltalin.android.ads.acookie.YJACookieLibrary

/**
 * The Application of the manifest. It is the context the static helpers read resources from, and
 * it holds the Volley queue every API request goes through.
 */
class PartnerApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        initApiClient()
        // Drafts that older versions kept obfuscated move into the encrypted preferences.
        PrefsMigration.migrateMessagePreferences()
        // The ad cookie the analytics beacons carry (YJACookieLibrary.getValue).
        YJACookieLibrary.init(this)
        androidx.core.app.NotificationManagerCompat.from(this).createNotificationChannel(androidx.core.app.NotificationChannelCompat.Builder("all", androidx.core.app.NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(jp.co.weltalin.android.partnerofficial.R.string.app_name)).build())
    }

    companion object {

        /** Set in onCreate, before the first activity starts. */
        lateinit var instance: PartnerApplication

        /** The queue made by initApiClient; null until the application has started. */
        @JvmStatic
        var requestQueue: RequestQueue? = null
            private set

        /** The same object as instance, for callers that name it this way. */
        @JvmStatic
        val application: PartnerApplication
            get() = instance

        /** Replaces the request queue; the old queue, if any, is stopped first. */
        @JvmStatic
        fun initApiClient() {
            requestQueue?.stop()
            requestQueue = Volley.newRequestQueue(instance)
        }

        /** Makes the request queue if the application has not made it yet. */
        @JvmStatic
        fun ensureInitialized() {
            if (requestQueue == null) {
                initApiClient()
            }
        }

        @JvmStatic
        val versionName: String?
            get() = packageInfo()?.versionName

        @JvmStatic
        val versionCode: Int
            get() {
                val info = packageInfo() ?: return 0
                return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
            }

        private fun packageInfo() = try {
            instance.packageManager.getPackageInfo(instance.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        /**
         * Shows message under view. The action button is added only when both its label and its
         * listener are given.
         */
        @JvmStatic
        @JvmOverloads
        fun showSnackbar(
            view: View,
            message: String?,
            actionLabel: String? = null,
            listener: View.OnClickListener? = null,
            duration: Int = Snackbar.LENGTH_LONG
        ) {
            val snackbar = Snackbar.make(view, message ?: "", duration)
            if (actionLabel != null && listener != null) {
                snackbar.setAction(actionLabel, listener)
            }
            snackbar.show()
        }
    }
}
