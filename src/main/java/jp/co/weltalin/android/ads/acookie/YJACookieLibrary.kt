/*
 * Exposes static entry points that set up and read stored cookie strings through the shared
 * CookieManager2 singleton. init runs first: it records the application context and settings, and
 * for an Application registers lifecycle callbacks and three init runnables. Each later call reads
 * a context from a holder on CookieManager2 and does nothing, or returns null, when that context
 * is null. update and updateForcibly start work on GlobalScope and return at once, while getValue
 * and getValueWithName read synchronously.
 */
package jp.co.weltalin.android.ads.acookie

import acookie.ForciblyUpdateHandler
import acookie.GetValueOutput
import acookie.InitLifecycleCallbacks
import acookie.InitRunnableA
import acookie.InitRunnableB
import acookie.InitRunnableC
import acookie.StringHolder
import acookie.handleUpdate
import android.app.Application
import android.content.Context
import app.core.CallbackSet
import app.core.ContextHolder
import app.core.CookieStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import provider.CookieManager2

public object YJACookieLibrary {
    const val NO_FLAGS: Int = 0

    @JvmStatic
    @JvmOverloads
    public fun init(applicationContext: Context, isDebug: Boolean = false, flag: Boolean = false) {
        CookieManager2.interactor.apply {
            contextHolder.context = applicationContext
            featureToggle.enabled = isDebug
            overriddenProvider.includeOverridden = flag
            // Any other Context is stored, but no callbacks or runnables are registered for it.
            if (applicationContext is Application) {
                applicationContext.registerActivityLifecycleCallbacks(
                    InitLifecycleCallbacks(this, applicationContext)
                )

                val b: InitRunnableA = InitRunnableA(this, applicationContext)
                val c: InitRunnableB = InitRunnableB(this, applicationContext)
                val d: InitRunnableC = InitRunnableC(this, applicationContext)
                // The three runnables are kept together as one CallbackSet in queryHolder.payload.
                queryHolder.payload = CallbackSet(b, c, d)

                "Initialized. isDebug=$isDebug"
            }
        }
    }

    @JvmStatic
    public fun update() {
        val store = CookieManager2.cookieStore
        val context = (store.contextHolder as ContextHolder).context
        if (context != null) {
            // GlobalScope ties the update to no lifecycle, so it keeps running after the caller is
            // gone.
            GlobalScope.launch { handleUpdate(store, context) }
        }
    }

    @JvmStatic
    public fun updateForcibly() {
        val manager = CookieManager2.cookieManager
        val context = (manager.requester as ContextHolder).context
        if (context != null) {
            // ForciblyUpdateHandler is cast to a suspend block type so it can be passed as
            // launch's block.
            @Suppress("UNCHECKED_CAST")
            GlobalScope.launch(block = ForciblyUpdateHandler(manager, context, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    @JvmStatic
    public fun getValue(): String? {
        val holder = CookieManager2.pair
        val context = holder.first.context
        val output = if (context == null) {
            GetValueOutput(null)
        } else {
            // prepare is called with the context before every read of a stored string.
            holder.second.prepare(context)
            // null is passed as the default for the ACOOKIE_VALUE lookup.
            GetValueOutput(holder.second.getString(context, "ACOOKIE_VALUE", null))
        }
        return output.value
    }

    @JvmStatic
    public fun getValueWithName(): String? {
        val holder = CookieManager2.queryHolder
        val context = (holder.payload as ContextHolder).context
        val output = if (context == null) {
            StringHolder(null)
        } else {
            (holder.holder as CookieStore).prepare(context)
            val name = (holder.holder as CookieStore).getString(context, "ACOOKIE_NAME", null)
            // A null or empty name returns null without reading the value; otherwise both must be
            // non-empty, so name "a" and value "1" give "a=1".
            if (name.isNullOrEmpty()) {
                StringHolder(null)
            } else {
                val value = (holder.holder as CookieStore).getString(context, "ACOOKIE_VALUE", null)
                if (value.isNullOrEmpty()) StringHolder(null) else StringHolder("$name=$value")
            }
        }
        return output.value
    }

}
