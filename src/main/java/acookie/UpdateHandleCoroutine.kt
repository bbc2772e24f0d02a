/*
 * Makes the same staleness check as the resume callback, but queues and runs the lookup itself
 * instead of handing it to processQueue. Each interactor member is cast to a concrete type, and a
 * mismatch throws ClassCastException. maxRepeats holds the priority of the element being
 * processed, and syncToggle.enabled marks a run as busy. Both are reset after each element, so a
 * drain by one caller serves elements queued by others.
 */
package acookie

import adid.ToastUtils
import android.content.Context
import app.core.AcookieClient
import app.core.CollectionWrapper
import app.core.FeatureToggle
import app.core.OverriddenDescriptorsProvider
import app.core.StackTraceCompressor
import app.core.SyncToggle
import cookie.CookieManagerWrapper
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.delay

suspend fun handleUpdate(interactor: CookieStore, context: Context) {
    val storage = interactor.cookieStore as app.core.CookieStore
    val backupStorage = interactor.preIdStore as app.core.CookieStore
    val idProvider = interactor.gaidProvider as ToastUtils
    val deviceInfo = interactor.cookieChecker as CookieManagerWrapper
    val expireState = interactor.priorityHolder as StackTraceCompressor
    storage.prepare(context)

    delay(2000L)

    val gaid = idProvider.getAdvertisingId(context)
    val optOut = ToastUtils.isLimitAdTracking(context)
    val storedGaid = storage.getString(context, "GAID", null)
    val storedOptOut = storage.preferences?.getBoolean("OPTOUT", false) ?: false
    val cookieExpire = storage.preferences?.getLong("EXPIRE", 0L) ?: 0L
    val cookieType = storage.preferences?.getInt("TYPE", 0) ?: 0

    val gaidMatch = !gaid.isNullOrEmpty() && gaid == storedGaid
    val optOutMatch = optOut != null && optOut == storedOptOut
    val currentTime = System.currentTimeMillis() / 1000

    if (gaidMatch && optOutMatch && currentTime <= cookieExpire) return

    val cookieJar = CookieManagerWrapper.getCookie(context)
    val hasCookieAccess = deviceInfo.isSynced(context)

    val priority = when {
        !(gaidMatch && optOutMatch) && cookieType == 0 -> 0
        cookieJar.isNullOrEmpty() -> 2
        !hasCookieAccess -> 1
        else -> 0
    }

    val element = RequestQueueElement(context, priority, 0)
    val maxRepeats = expireState.maxRepeats

    // After a run, maxRepeats is -1, so any priority passes. While an element runs, a new one is
    // kept only if its priority is at least the running one's. For example, with maxRepeats 1,
    // priority 0 is dropped and priority 2 is queued.
    if (maxRepeats <= element.priority) {
        val queue = (interactor.requestQueue as CollectionWrapper).value as LinkedBlockingQueue<RequestQueueElement>
        try { queue.offer(element) } catch (e: NullPointerException) {}

        val holder = interactor.syncToggle as SyncToggle
        // Drain the queue unless a request is already running
        if (!holder.enabled) {
            while (queue.peek() != null) {
                val poll = try { queue.poll() } catch (e: InterruptedException) { null }
                if (poll == null) break

                // Records the running priority and busy state before the lookup, so the check
                // above applies to callers that arrive meanwhile.
                expireState.maxRepeats = poll.priority
                holder.enabled = true

                run {
                    try {
                        // If this write throws, cookies are cleared and the element is skipped
                        // without a lookup. The state is still reset below.
                        storage.putString(poll.context, "EXPIRE", null)
                    } catch (e: Exception) {
                        interactor.clearCookies(poll.context)
                        return@run
                    }
                    storage.prepare(poll.context)
                    backupStorage.prepare(poll.context)

                    val acookieValue = storage.getString(poll.context, "ACOOKIE_VALUE", "")
                    val acookiePre = backupStorage.getString(poll.context, "ACOOKIE_PRE_ID", null)
                    val gaidValue = idProvider.getAdvertisingId(poll.context) ?: ""
                    val optOutState = ToastUtils.isLimitAdTracking(poll.context) ?: false
                    // When isSynced is true, no cookie header is sent. Otherwise the current
                    // cookie string is passed.
                    val cookieHeader = if (deviceInfo.isSynced(poll.context)) null else CookieManagerWrapper.getCookie(poll.context)

                    (interactor.client as AcookieClient).lookupAcookie(
                        poll.context,
                        acookieValue,
                        acookiePre,
                        gaidValue,
                        optOutState,
                        cookieHeader,
                        poll.type,
                        poll.priority,
                        (interactor.featureToggle as FeatureToggle).enabled,
                        (interactor.overriddenProvider as OverriddenDescriptorsProvider).includeOverridden,
                        ScheduledUpdateCallback(interactor, poll, gaidValue, optOutState)
                    )
                }

                // Returns to idle after every element, including skipped ones, so the next loop
                // pass or a later caller can proceed.
                expireState.maxRepeats = -1
                holder.enabled = false
            }
        }
    }
}
