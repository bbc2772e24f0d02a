/*
 * Builds a coroutine dispatcher for the main thread from an asynchronous Handler, whose messages
 * are not held back by synchronization barriers.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlers {

    /**
     * Built once, when the object is first used; any exception while creating the handler or its
     * dispatcher is swallowed and leaves this null.
     */
    private val handler: HandlerDispatcher? = runCatching {
        Looper.getMainLooper().createHandler().asCoroutineDispatcher()
    }.getOrNull()

    // Asynchronous handler: Handler.createAsync on API 28+, the hidden async constructor below that.
    @JvmStatic
    fun Looper.createHandler(): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            // createAsync is static, so invoke gets a null receiver and the looper as its only
            // argument.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                constructor.newInstance(this, null, true)
            } catch (e: NoSuchMethodException) {
                // Only a missing constructor falls back here, to an ordinary synchronous handler;
                // other reflection errors propagate to the caller.
                Handler(this)
            }
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

}
