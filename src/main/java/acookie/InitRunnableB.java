/*
 * Function0 whose invoke starts HandleCoroutineB in GlobalScope for the saved interactor and
 * context, then returns Unit immediately. All cookie reading and queueing happens later, inside
 * the coroutine, which classifies the cookie and calls InitInteractor.processQueue.
 */
package acookie;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class InitRunnableB extends Lambda implements Function0
{
    public final InitInteractor interactor;
    public final Context context;

    /**
     * super(0) records zero arguments; interactor and context are passed unchanged to each
     * coroutine.
     */
    public InitRunnableB(final InitInteractor interactor, final Context context) {
        super(0);
        this.interactor = interactor;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Launches the handler coroutine with the default context and start mode
        EmptyCoroutineContext launchContext = null;
        // Each invoke makes a fresh coroutine, so every call submits a separate request.
        final HandleCoroutineB block = new HandleCoroutineB(this.interactor, this.context, null);
        final EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        if ((3 & 1) != 0) {
            launchContext = emptyContext;
        }
        int start;
        if ((3 & 2) != 0) {
            start = 1;
        }
        else {
            start = 0;
        }
        // Launches in the global scope with the default dispatcher and start mode.
        BuildersKt.launch(GlobalScope.INSTANCE, launchContext, CoroutineStart.DEFAULT, block);
        // Does not wait for the launched coroutine.
        return Unit.INSTANCE;
    }
}
