package jp.co.weltalin.android.partnerofficial.common

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import app.classification.PrefsMigration
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.material.snackbar.Snackbar
import java.util.Properties
import jp.co.weltalin.android.ads.acookie.YJACookieLibrary
import jp.co.weltalin.android.customlog.CustomLogger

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
        // The YAS user-action tracker, shared by the process: its lifecycle callbacks return early until it is set.
        app.analytics.tracker.TrackerHolder.instance = app.analytics.tracker.AnalyticsTracker().apply { initialize(this@PartnerApplication) }
        // The custom log SDK the screens' page views, clicks and events go through (it starts the page-view
        // library too), with the settings of the asset customlog.properties.
        CustomLogger.getInstance().start(this, assetConfig("customlog.properties"))
        // The deep-link resolver the links of notices and web pages go through (DeeplinkManager.fetchLink), with the
        // settings of the asset deeplink.properties; its cache database and the link client's thread pool.
        val linkConfig = assetConfig("deeplink.properties")
        app.cachedb.CacheInitializer.initialize(this)
        app.cachedb.DeeplinkManager.instance.apply {
            context = this@PartnerApplication; config = app.cachedb.DeeplinkConfig(linkConfig); logger = app.cachedb.CustomLogHelper(this@PartnerApplication)
            loader = app.cachedb.CacheManager(app.storage.ApproachDatabaseHelper(this@PartnerApplication), app.deeplink.DomainMapper(app.cachedb.CacheInitializer.executor))
            router = app.cachedb.DeeplinkRouter(this@PartnerApplication, app.deeplink.TokenUrlProvider(app.cachedb.CacheInitializer.executor))
        }
        androidx.core.app.NotificationManagerCompat.from(this).createNotificationChannel(androidx.core.app.NotificationChannelCompat.Builder("all", androidx.core.app.NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(jp.co.weltalin.android.partnerofficial.R.string.app_name)).build())
        // The push SDK that the push settings send their topic tags through, with the settings of the asset
        // push.properties; then its token step off the main thread (it fails where Google Play services are missing,
        // and the SDK goes on with the consumer URI registered before).
        val push = assetConfig("push.properties")
        val pushSettings = app.customlog.service.LogSettings().apply {
            prodId = push.getProperty("prod_id"); appId = push.getProperty("app_id"); target = push.getProperty("target")
            environment = push.getProperty("environment").toInt(); miniMode = push.getProperty("mini_mode").toInt()
            maxResults = push.getProperty("max_results").toInt(); authType = push.getProperty("auth_type").toInt()
        }
        // FirebaseMessaging needs the default Firebase app (options from res/values/google_services.xml); it returns the
        // one that exists, where the merged manifest's FirebaseInitProvider made it already.
        com.google.firebase.FirebaseApp.initializeApp(this)
        try {
            app.customlog.service.LogServiceHolder.instance.init(this, pushSettings)
            Thread {
                try {
                    app.customlog.service.LogServiceHolder.instance.state.syncConsumerUri(pushSettings.appId)
                } catch (e: app.task.TaskException) {
                    app.task.LogLevel.reportError()
                }
            }.start()
        } catch (e: app.task.TaskException) {
            app.task.LogLevel.reportError()
        }
    }

    /** The settings of an asset properties file; a system property of a key's name takes its place. */
    private fun assetConfig(name: String) = Properties().apply {
        assets.open(name).use { load(it) }
        stringPropertyNames().forEach { key -> System.getProperty(key)?.let { setProperty(key, it) } }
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
