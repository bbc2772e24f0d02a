package acookie

import android.content.Context
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.delay

suspend fun handleUpdate(interactor: CookieStore, context: Context) {
    val storage = interactor.storage
    storage.initialize(context)

    delay(2000L)

    val gaid = interactor.idProvider.getAdvertisingId(context)
    val optOut = interactor.idProvider.isOptOut(context)
    val storedGaid = storage.getString(context, "GAID", null)
    val storedOptOut = storage.preferences?.getBoolean("OPTOUT", false) ?: false
    val cookieExpire = storage.preferences?.getLong("EXPIRE", 0L) ?: 0L
    val cookieType = storage.preferences?.getInt("TYPE", 0) ?: 0

    val gaidMatch = !gaid.isNullOrEmpty() && gaid == storedGaid
    val optOutMatch = optOut != null && optOut == storedOptOut
    val currentTime = System.currentTimeMillis() / 1000

    // The stored expiry is compared in seconds, so it must be saved in epoch seconds. Nothing is
    // sent while the advertising ID and opt-out are unchanged and the cookie has not expired.
    if (gaidMatch && optOutMatch && currentTime <= cookieExpire) return

    val cookieJar = interactor.deviceInfo.getCookieHeader(context)
    val hasCookieAccess = interactor.deviceInfo.hasCookieAccess(context)

    val priority = when {
        // Order matters: a changed ID or opt-out with type 0 gives 0; otherwise a missing cookie
        // header gives 2, and no cookie access gives 1.
        !(gaidMatch && optOutMatch) && cookieType == 0 -> 0
        cookieJar.isNullOrEmpty() -> 2
        !hasCookieAccess -> 1
        else -> 0
    }

    val element = RequestQueueElement(context, priority, 0)
    val maxRepeats = interactor.expireState.maxRepeats

    // Elements ranked below the one being processed are dropped. Since maxRepeats is reset to -1
    // after each request, any priority passes once the queue is idle.
    if (maxRepeats <= element.priority) {
        val queue = interactor.requestQueue.value as LinkedBlockingQueue<RequestQueueElement>
        try { queue.offer(element) } catch (e: NullPointerException) {}

        val holder = interactor.stateHolder
        // Drain the queue unless a request is already running
        if (!holder.enabled) {
            while (queue.peek() != null) {
                val poll = try { queue.poll() } catch (e: InterruptedException) { null }
                if (poll == null) break

                // Marking the holder busy stops a concurrent call from draining the same queue.
                interactor.expireState.maxRepeats = poll.priority
                holder.enabled = true

                run {
                    try {
                        // Clearing EXPIRE first means a later check sees the cookie as expired
                        // even if this request fails. If the write throws, cookies are cleared and
                        // this element is skipped, but the loop goes on.
                        storage.putString(poll.context, "EXPIRE", null)
                    } catch (e: Exception) {
                        interactor.clearCookies(poll.context)
                        return@run
                    }
                    storage.initialize(poll.context)
                    interactor.backupStorage.initialize(poll.context)

                    val acookieValue = storage.getString(poll.context, "ACOOKIE_VALUE", "")
                    val acookiePre = interactor.backupStorage.getString(poll.context, "ACOOKIE_PRE_ID", null)
                    val gaidValue = interactor.idProvider.getAdvertisingId(poll.context) ?: ""
                    val optOutState = interactor.idProvider.isOptOut(poll.context) ?: false
                    // The header is sent only when the device has no cookie access.
                    val cookieHeader = if (interactor.deviceInfo.hasCookieAccess(poll.context)) null else interactor.deviceInfo.getCookieHeader(poll.context)

                    interactor.apiClient.lookupAcookie(
                        poll.context,
                        acookieValue,
                        acookiePre,
                        gaidValue,
                        optOutState,
                        cookieHeader,
                        poll.type,
                        poll.priority,
                        interactor.settings.enabled,
                        interactor.flags.includeOverridden,
                        UserAgentCache(interactor, poll, gaidValue, optOutState)
                    )
                }

                interactor.expireState.maxRepeats = -1
                holder.enabled = false
            }
        }
    }
}
