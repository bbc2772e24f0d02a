/*
 * On each activity resume, attaches the interactor's payload observer once to a login LiveData
 * fetched by reflection. It then launches a background check of whether the stored advertising ID,
 * opt-out flag and expiry still hold, and queues a request if they don't. cookieStore.prepare runs
 * before any stored value is read.
 */
package acookie

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import adid.ToastUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import cookie.CookieManagerWrapper
import jp.co.weltalin.yconnect.YJLoginManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InitLifecycleCallbacks(
    private val initInteractor: InitInteractor,
    private val context: Context
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        val flags = initInteractor.queryHolder

        // Observation happens only while holder is null. Because holder is assigned before
        // observeForever, a failure in observeForever still counts as done, and later resumes skip
        // this block.
        if (flags.payload != null && flags.holder == null) {
            try {
                val getInstanceMethod = Class.forName("jp.co.weltalin.yconnect.YJLoginManager").getMethod("getInstance")
                val instance = getInstanceMethod.invoke(null)

                val getLiveDataMethod = instance.javaClass.getMethod("getLiveData")
                val yLiveData = getLiveDataMethod.invoke(instance) as LiveData<Map<String, Any>>
                flags.holder = yLiveData

                try {
                    @Suppress("UNCHECKED_CAST")
                    yLiveData.observeForever(flags.payload as Observer<Map<String, Any>>)
                } catch (e: NullPointerException) {
                }
            } catch (e: ReflectiveOperationException) {
            }
        }

        // Runs on GlobalScope, so the check outlives the activity and runs again on every resume.
        GlobalScope.launch {
            initInteractor.cookieStore.prepare(context)

            delay(2000L)
            val gaid = initInteractor.gaidProvider.getAdvertisingId(context)
            val optOut = ToastUtils.isLimitAdTracking(context)
            val storedGaid = initInteractor.cookieStore.getString(context, "GAID", null)
            val storedOptOut = initInteractor.cookieStore.preferences?.getBoolean("OPTOUT", false) ?: false
            val acookieExpire = initInteractor.cookieStore.preferences?.getLong("EXPIRE", 0L) ?: 0L
            val acookieType = initInteractor.cookieStore.preferences?.getInt("TYPE", 0) ?: 0

            val gaidMatches = !gaid.isNullOrEmpty() && gaid == storedGaid
            // A null opt-out flag never matches, so an unknown state always forces a request.
            val optOutMatches = optOut != null && optOut == storedOptOut
            // EXPIRE is compared in seconds. A missing EXPIRE reads as 0, which counts as expired.
            val notExpired = System.currentTimeMillis() / 1000 <= acookieExpire

            if (gaidMatches && optOutMatches && notExpired) return@launch

            val cookies = CookieManagerWrapper.getCookie(context)
            val hasCookieAccess = initInteractor.cookieChecker.isSynced(context)

            // For example, if the advertising ID changed and TYPE is 0, priority is 0. If the IDs
            // match but the cookie expired and the cookie string is empty, priority is 2. If
            // cookies exist but isSynced is false, priority is 1.
            val priority = when {
                !(gaidMatches && optOutMatches) && acookieType == 0 -> 0
                cookies.isNullOrEmpty() -> 2
                !hasCookieAccess -> 1
                else -> 0
            }

            // The third argument becomes the element's type, which is later passed to
            // lookupAcookie.
            initInteractor.processQueue(RequestQueueElement(context, priority, 0))
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
